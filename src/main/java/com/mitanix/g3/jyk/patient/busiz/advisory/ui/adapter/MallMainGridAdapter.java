/*
 * Binds shop product entries to a grid in which products are grouped under catalog titles. Each
 * entry reports its own type, and the constructor maps ITEM and TITLE to their layouts. convert
 * then fills either a product cell (picture, name, description, sale price and struck-through old
 * price) or a catalog header whose 更多 link is reported as a child click. It differs from
 * MallMainListAdapter only in the layout used for a product cell.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;

import java.util.List;

/**
 * 商城首页GridView
 */
public class MallMainGridAdapter extends BaseMultiItemQuickAdapter<ShopProductListResp.ShopProductItemResp,BaseViewHolder> {

    /**
     * A layout is registered for ITEM and for TITLE, and each item's getItemType must return one
     * of them.
     */
    public MallMainGridAdapter(List<ShopProductListResp.ShopProductItemResp> data) {
        // The list is handed to the base adapter, which uses it for item count and lookup.
        super(data);
        addItemType(ITEM, R.layout.item_product_grid);
        addItemType(TITLE, R.layout.item_catalog_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopProductListResp.ShopProductItemResp item) {
        // The branch follows each entry's own type, the same value the base adapter used to choose
        // the layout.
        int type = item.getItemType();
        switch (type) {
            case ITEM:
                ImageView imageView = helper.getView(R.id.iv_product);
                // The context comes from the image view, and the placeholder stays if the picture
                // fails to load.
                GlideApp.with(imageView.getContext())
                        .load(item.getPicUrl())
                        .placeholder(R.drawable.default_prod_big)
                        .into(imageView);
                helper.setText(R.id.tv_product_title, item.getProdName());
                helper.setText(R.id.tv_product_detail, item.getProdDesc());
                // MallHelper formats salePrice and price into display text.
                helper.setText(R.id.tv_price_sale, MallHelper.getStrPrice(item.salePrice));
                helper.setText(R.id.tv_price_old, MallHelper.getOldPrice(item.price));
                TextView textView = helper.getView(R.id.tv_price_old);
                // setFlags replaces every paint flag, so each bind leaves the old price struck
                // through and anti-aliased whatever the flags were before.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
            case TITLE:
                helper.setText(R.id.tv_catalog_title, item.getCatalogName());
                helper.setText(R.id.tv_catalog_more, "更多");
                // Taps on the 更多 text go to the adapter's item-child click listener, with the
                // entry's position, rather than to the item click.
                helper.addOnClickListener(R.id.tv_catalog_more);
                break;
            // Nothing is written to the view for this type.
            case NOTHING:
                break;
        }
    }

    /**
     * The type codes that entries return from getItemType.
     */
    public static final int ITEM = 0;  //普通item
    public static final int NOTHING = 1; //空白item
    public static final int TITLE = 2; //标题item
}
