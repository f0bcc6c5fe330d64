/*
 * Fills the product detail page list: a header with a picture carousel, name, description, prices,
 * freight, sales and stock, then a details title, full-size detail pictures and a package row. A
 * row's getItemType picks both its layout from the constructor and its branch in convert. Detail
 * picture taps and the package link go out as child clicks for the host to handle, and mContext
 * supplies the colours and display metrics the carousel indicator needs.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.SimpleUltraPagerAdapter;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.yuanyires.meta.ValueOneMultiItemEntity;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class ProductDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    private Context mContext;

    public static final int ITEM = 0;
    public static final int NOTHING = 1;
    public static final int TITLE = 2;

    public ProductDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        addItemType(ITEM, R.layout.item_product_detail);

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

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Types 2, 12 and 99 are registered but have no case here, so their rows keep their
        // layout's contents.
        int itemType = item.getItemType();
        switch (itemType) {
            case ITEM: {
                ShopProductDetailResp data = (ShopProductDetailResp) item;
                // MallHelper.getMainPicList supplies the carousel pictures, and its size decides
                // looping and the indicator below.
                List<String> picList = MallHelper.getMainPicList(data);

                UltraViewPager ultraViewPager = helper.getView(R.id.ultra_viewpager);

                // initIndicator must precede getIndicator's setters, and build runs last, after
                // every setting is applied.
                ultraViewPager.initIndicator();
                ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                ultraViewPager.setAdapter(new SimpleUltraPagerAdapter(picList));
                ultraViewPager.getIndicator()
                        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(mContext.getResources().getColor(R.color.main_orange))
                        .setNormalColor(mContext.getResources().getColor(R.color.colorDiv))
                        .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()));
                ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                ultraViewPager.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(10));
                // 2000 * 5 = 10000 ms between automatic page turns.
                ultraViewPager.setAutoScroll(2000 * 5);
                ultraViewPager.setInfiniteLoop(picList.size() > 1);

                // With zero or one picture the indicator is disabled and the pager does not loop;
                // two or more build the configured indicator.
                if (picList.size() <= 1) {
                    ultraViewPager.disableIndicator();
                } else {
                    ultraViewPager.getIndicator().build();
                }

                helper.setText(R.id.prod_desc, data.getProdDesc());
                helper.setText(R.id.tv_product_title, data.getProdName());
                helper.setText(R.id.tv_price_sale, MallHelper.getStrPrice(data.getSalePrice()));
                helper.setText(R.id.tv_price_old, MallHelper.getOldPrice(data.getPrice()));
                TextView textView = helper.getView(R.id.tv_price_old);
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through that marks the old price.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                helper.setText(R.id.tv_yunfei, MallHelper.getYunfei(data));
                helper.setText(R.id.tv_xiaoliang, MallHelper.getXiaoliangAll(data));
                helper.setText(R.id.tv_stock, MallHelper.getStockAll(data));
                break;
            }


            case 10: {
                ShopProductDetailResp.UrlsBean urlsBean = (ShopProductDetailResp.UrlsBean) item;
                ImageView imageView = helper.getView(R.id.iv_detail);
                // Detail picture taps are reported as child clicks for the host to act on.
                helper.addOnClickListener(R.id.iv_detail);
                // Loaded at original size and fully disk-cached, so long detail images keep their
                // resolution before fitCenter.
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
                // Fixed "product details" title with the "more" text hidden.
                helper.setText(R.id.tv_catalog_title, "商品详情");
                helper.setVisible(R.id.tv_catalog_more, false);
                break;
            }
            case 13: {
                // Package row: its data text becomes a "more" link reported as a child click.
                ValueOneMultiItemEntity entity = (ValueOneMultiItemEntity) item;
                helper.setText(R.id.tv_catalog_title, "套餐");
                helper.setText(R.id.tv_catalog_more, entity.data);
                helper.addOnClickListener(R.id.tv_catalog_more);
                break;
            }

        }
    }


}
