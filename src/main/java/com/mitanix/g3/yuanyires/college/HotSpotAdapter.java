/*
 * Binds article items to one of two row layouts chosen by each item's type. convert registers the
 * row click and sets the title, author and date. It then loads one to three images with Glide, and
 * the number of images depends on the branch and the item's url count.
 */
package com.mitanix.g3.yuanyires.college;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;

import java.util.List;

public class HotSpotAdapter extends BaseMultiItemQuickAdapter<CollegeUserArticleResp.UserArticleItem, BaseViewHolder> {

    public HotSpotAdapter(List<CollegeUserArticleResp.UserArticleItem> datas) {
        // The layout for each row is picked from item.getItemType() through the types registered
        // here. Type 30 uses the multi-image layout and type 31 the single-image one.
        super(datas);
        // 30：多图文章 31：单图文章
        addItemType(30, R.layout.repository_list_multi_item);
        addItemType(31, R.layout.repository_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeUserArticleResp.UserArticleItem item) {
        Context context = helper.itemView.getContext();
        // Registers item_root as a child-click view, so taps reach the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.item_root);//点击事件

        if (item.getItemType() == 30) {
            helper.setText(R.id.name_tv, item.getTitle());
            helper.setText(R.id.author_tv, item.getAuthor());
            // Reparses the creation time and keeps only the year-month-day part. A value that does
            // not match the input pattern is left to DateUtil's handling.
            helper.setText(R.id.time_tv, DateUtil.convertDateString(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));

            // One options object with the default image is shared by up to three image loads.
            RequestOptions op = new RequestOptions();
            op.placeholder(R.drawable.icon_article_default_bg);
            ImageView imageView = helper.getView(R.id.iv_url1);
            // The first url is always read, so each item needs at least one; get(0) on an empty
            // list throws.
            Glide.with(context)
                    .load(item.getUrls().get(0).getUrl())
                    .apply(op)
                    .into(imageView);

            // Extra images load only when enough urls exist. With two urls, only iv_url1 and
            // iv_url2 are loaded.
            if (item.getUrls().size()>=2){
                ImageView imageView2 = helper.getView(R.id.iv_url2);
                Glide.with(context)
                        .load(item.getUrls().get(1).getUrl())
                        .apply(op)
                        .into(imageView2);
            }

            if (item.getUrls().size()>=3){
                ImageView imageView3 = helper.getView(R.id.iv_url3);
                Glide.with(context)
                        .load(item.getUrls().get(2).getUrl())
                        .apply(op)
                        .into(imageView3);

            }

        }else{
            // Any type other than 30, including 31, takes this branch and shows only the first url
            // in src_iv.
            ImageView imageView = (ImageView) helper.getView(R.id.src_iv);
            RequestOptions op = new RequestOptions();
            op.placeholder(R.drawable.icon_article_default_bg);
            Glide.with(context)
                    .load(item.getUrls().get(0).getUrl())
                    .apply(op)
                    .into(imageView);

            helper.setText(R.id.name_tv, item.getTitle());
            helper.setText(R.id.author_tv, item.getAuthor());
            helper.setText(R.id.time_tv, DateUtil.convertDateString(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));

        }
    }
}
