/*
 * Binds sub-section header rows, each showing a title and a "more" text. A tap on the "more" text
 * calls the callback held by that row's bean.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;

import java.util.List;

public class SubTitleAdapter extends BaseQuickAdapter<SubTitleAdapter.SubTitleBean, BaseViewHolder> {


    public SubTitleAdapter(List<SubTitleBean> data) {
        super(R.layout.item_sub_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubTitleBean item) {
        helper.setText(R.id.sub_title_tv, item.titleText);
        helper.setText(R.id.sub_more_tv, item.moreText);
        helper.getView(R.id.sub_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bean carries its own callback, so the tap runs the action of the row that
                // was bound. The callback must be non-null, because it is called directly.
                item.onClickMore.onClickMore();
            }
        });

    }

    public interface OnClickMore {
        void onClickMore();
    }

    /**
     * This is an inner, non-static class, so building one needs an adapter instance, written as
     * adapter.new SubTitleBean(...).
     */
    public class SubTitleBean {
        public String titleText;
        public String moreText;
        public OnClickMore onClickMore;

        public SubTitleBean(String titleText, String moreText, OnClickMore onClickMore) {
            this.titleText = titleText;
            this.moreText = moreText;
            this.onClickMore = onClickMore;
        }
    }

}
