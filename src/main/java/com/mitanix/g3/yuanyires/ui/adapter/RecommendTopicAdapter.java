/*
 * Shows recommended college topics, each as a title and a banner image.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;

import java.util.List;

public class RecommendTopicAdapter extends BaseQuickAdapter<CollegeUserArticleResp.UserArticleItem, BaseViewHolder> {

    public RecommendTopicAdapter(List<CollegeUserArticleResp.UserArticleItem> data) {
        super(R.layout.item_college_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeUserArticleResp.UserArticleItem item) {
        helper.setText(R.id.title_tv, item.getTitle());
        ((ImageView) helper.getView(R.id.photo_iv)).setImageBitmap(item.banner);

    }

    /**
     * Appends the buyer suffix to the count, so 12 gives "12人购买".
     */
    private String getBuyCountString(int buy_count) {
        return "" + buy_count + "人购买";
    }

    private CharSequence getPriceString(int price) {
        // The price is in cents and is divided by 100 with two decimals, inside a strikethrough
        // tag. For example, 1999 gives a struck "¥19.99".
        return Html.fromHtml(String.format("<s>¥%.2f</s>", (double) price / 100));
    }

    private CharSequence getRealPriceString(int price) {
        // Same cent-to-yuan conversion without the strikethrough, so 1999 gives "¥19.99".
        return Html.fromHtml(String.format("¥%.2f", (double) price / 100));
    }
}
