/*
 * Feeds a RecyclerView list of mixed rows for choosing a product's spec: a header with price,
 * stock and current choice, title rows, detail pictures, plain text, and one row per attribute
 * whose values appear as tappable chips. Each row's getItemType picks both the layout registered
 * in the constructor and the branch in convert, which casts the item to its concrete class.
 * Tapping a chip builds an "attrId=value" string and hands it to the OnAttribClickListener.
 * curSelectedSpec is read only while rows are bound, so a change to it shows only once the list is
 * bound again.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.yuanyires.meta.ShopAttribValue;
import com.mitanix.g3.yuanyires.meta.ValueOneMultiItemEntity;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.ui.FlowLayoutManager;

import java.util.List;

public class ProductAttribDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    private Context mContext;

    public static final int ITEM = 0;
    public static final int NOTHING = 1;
    public static final int TITLE = 2;

    /**
     * Selection passed with each attribute to ShopAttribValue.transfer when a chip row is bound;
     * it starts empty, and the chip click handler produces strings of the same attrId=value shape.
     */
    public String curSelectedSpec = "";

    public ProductAttribDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        // Each view type number must match what the item classes return from getItemType; one
        // layout can serve several types, as item_catalog_title does for 2, 11 and 13.
        addItemType(ITEM, R.layout.item_base_product_detail_attrib);

        // 标题
        addItemType(TITLE, R.layout.item_catalog_title);
        // detail picture
        addItemType(10, R.layout.item_detail_pic);

        addItemType(11, R.layout.item_catalog_title);
        // 套餐
        addItemType(13, R.layout.item_catalog_title);
        addItemType(12, R.layout.item_detail_pic);
        // unsupported item type
        addItemType(99, R.layout.item_unknown);

        // plain text
        addItemType(80, R.layout.item_text);
        // attribute values in a flow layout
        addItemType(81, R.layout.item_flow_attrib);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Types 2, 12 and 99 are registered but have no case below, so their rows keep whatever
        // their layout holds.
        int itemType = item.getItemType();
        switch (itemType) {
            case ITEM: {
                ShopProductDetailResp data = (ShopProductDetailResp) item;
                // The index selects a spec only when it lies in 0..size-1; -1, or 3 with three
                // specs, falls to the product-wide figures in the else branch.
                if (data.curSpecIndex > -1 && data.curSpecIndex < data.getSpecs().size()) {
                    // The chosen spec supplies price and stock, and the part of its name after the
                    // first '=' fills the selection label, so "12=Red" shows Red.
                    ShopProductDetailResp.SpecsBean specsBean = data.getSpecs().get(data.curSpecIndex);
                    helper.setText(R.id.tv_price_sale, MallHelper.getStrPrice(specsBean.getSalePrice()));
                    helper.setText(R.id.tv_stock, "库存：" + specsBean.getStock());
                    // spec name has the form "attr=value"
                    helper.setText(R.id.tv_select, "已选：" + specsBean.getSepcName().split("=")[1]);

                } else {
                    // With no valid spec, the header shows the product sale price, MallHelper's
                    // overall stock text and an empty selection label.
                    helper.setText(R.id.tv_price_sale, MallHelper.getStrPrice(data.getSalePrice()));
                    helper.setText(R.id.tv_stock, MallHelper.getStockAll(data));
                    helper.setText(R.id.tv_select, "已选：");
                }
                ImageView imageView = helper.getView(R.id.iv_product);
                GlideApp.with(imageView.getContext())
                        .load(data.getPicUrl())
                        .placeholder(R.drawable.default_prod_big)
                        .into(imageView);
                // The close icon is only registered as a child click; the host's item-child
                // listener handles it.
                helper.addOnClickListener(R.id.iv_close_product);

                break;
            }


            case 10: {
                ShopProductDetailResp.UrlsBean urlsBean = (ShopProductDetailResp.UrlsBean) item;
                ImageView imageView = helper.getView(R.id.iv_detail);
                // The detail picture is decoded at its original size rather than the view's and
                // cached on disk in every form, so long images are not downsampled before
                // fitCenter scales them.
                GlideApp.with(imageView.getContext())
                        .asBitmap()
                        .load(urlsBean.getUrl())
                        .placeholder(R.drawable.default_prod_big)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .encodeQuality(100)
                        .fitCenter()
                        .into(imageView);
                break;
            }
            case 11: {
                // Type 11 is a fixed "product details" title whose "more" text is hidden.
                helper.setText(R.id.tv_catalog_title, "商品详情");
                helper.setVisible(R.id.tv_catalog_more, false);
                break;
            }
            case 13: {
                // Type 13 shows the package title with the item's data text as a "more" link
                // reported as a child click.
                ValueOneMultiItemEntity entity = (ValueOneMultiItemEntity) item;
                helper.setText(R.id.tv_catalog_title, "套餐");
                helper.setText(R.id.tv_catalog_more, entity.data);
                helper.addOnClickListener(R.id.tv_catalog_more);
                break;
            }

            case 80: {
                ValueOneMultiItemEntity entity = (ValueOneMultiItemEntity) item;
                helper.setText(R.id.tv_text, entity.data);
                break;
            }

            case 81: {
                ShopProductDetailResp.AttrsBean bean = (ShopProductDetailResp.AttrsBean) item;

                // Every bind builds a new ProductAttribFlowAdapter and layout manager, so the
                // chips always reflect curSelectedSpec at bind time, including on recycled rows.
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                ProductAttribFlowAdapter adapter = new ProductAttribFlowAdapter(ShopAttribValue.transfer(bean, curSelectedSpec));
                recyclerView.setLayoutManager(new FlowLayoutManager());
                recyclerView.setAdapter(adapter);
                // The tapped chip is read from the inner adapter's data; attrId 5 with value "Red"
                // is reported as "5=Red".
                adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    ShopAttribValue shopAttribValue = ((ShopAttribValue) adapter1.getData().get(position));
                    if (onAttribClickListener != null) {
                        onAttribClickListener.onAttribClick(shopAttribValue.attrId+"="+shopAttribValue.value);
                    }
                });
                // The attribute row's title is reported through this outer adapter's child click
                // listener.
                helper.addOnClickListener(R.id.tv_title);

                break;
            }
        }
    }


    /**
     * Null until setOnAttribClickListener is called; chip taps are then ignored.
     */
    private OnAttribClickListener onAttribClickListener;

    public void setOnAttribClickListener(OnAttribClickListener onAttribClickListener) {
        this.onAttribClickListener = onAttribClickListener;
    }

    public interface OnAttribClickListener {
        void onAttribClick(String spec);
    }
}
