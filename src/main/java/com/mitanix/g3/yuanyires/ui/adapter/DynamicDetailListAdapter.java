/*
 * Binds DynamicBean rows and turns taps on the like and share icons into calls on one
 * OnActionListener. The adapter never changes the bean or the like state itself. After a like
 * request, the caller must update favoriteStatus and favorite and refresh the row for the button
 * to change.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;

import java.util.List;

/**
 * Rows of a doctor's dynamics: title, content, like count with a like button and a share button.
 * A dynamic already liked (favoriteStatus "1") shows its like button selected.
 */
public class DynamicDetailListAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    private OnActionListener onActionListener;

    public DynamicDetailListAdapter(List<DynamicBean> data) {
        super(R.layout.yr_item_dynamic_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        helper.setText(R.id.yr_dynamic_name_tv, item.getName());
        helper.setText(R.id.yr_dynamic_content_tv, item.getContent());
        // A null like count shows "0"; any other count string is shown as given, without parsing.
        helper.setText(R.id.yr_dynamic_like_count_tv, item.getFavorite() == null ? "0" : item.getFavorite());
        ImageView likeIv = helper.getView(R.id.yr_dynamic_like_iv);
        // Only exactly "1" selects the button; null or any other value leaves it unselected. The
        // state is set on every bind, so a recycled view never keeps the previous row's state.
        likeIv.setSelected("1".equals(item.getFavoriteStatus()));
        // The item is captured per bind, so a click reports the row that was tapped.
        likeIv.setOnClickListener(v -> {
            if (onActionListener != null) {
                // The second argument is the bean's activityId, which the caller can also read
                // from item.
                onActionListener.onClickLikeBtnListener(item, item.getActivityId());
            }
        });
        helper.getView(R.id.yr_dynamic_share_iv).setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onClickShareBtnListener(item);
            }
        });
    }

    /**
     * The field is read at click time, so replacing the listener also affects rows that are
     * already bound.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Both callbacks fire from the icons' click handlers.
     */
    public interface OnActionListener {
        /**
         * activityTypeId is the id of the dynamic whose like button was tapped.
         */
        void onClickLikeBtnListener(DynamicBean item, String activityTypeId);

        void onClickShareBtnListener(DynamicBean item);
    }
}
