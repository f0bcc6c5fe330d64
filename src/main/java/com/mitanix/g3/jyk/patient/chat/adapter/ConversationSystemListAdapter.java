/*
 * Binds each message category row. It loads the category icon through Glide into the head image,
 * shows a dot unless the status is "1", and fills the name, content and time texts. The activity
 * is held weakly, so a row bound after the activity is gone skips only the icon load.
 */
package com.mitanix.g3.jyk.patient.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.flyco.tablayout.widget.MsgView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConversationSystemListAdapter extends BaseQuickAdapter<MsgCategoryResp, BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep the activity alive; it is checked again before each
     * icon load.
     */
    private WeakReference<Activity> activityRef;

    public ConversationSystemListAdapter(Activity activity, List<MsgCategoryResp> data) {
        super(R.layout.lcim_conversation_system_list_item, data);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgCategoryResp object) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        if (activityRef.get() != null) {
            GlideUtils.getSingleton().getPhotoDrawableRequestBuilder(object.getIcon(),
                    activityRef.get(), R.drawable.default_prod_small, R.drawable.default_prod_small, false)
                    .into(iv_head);
        }
        MsgView mv_dot = holder.getView(R.id.mv_dot);
        mv_dot.setStrokeWidth(0);
        // Status "1" hides the dot; any other value, null included, shows it.
        if (TextUtils.equals("1", object.getStatus())) {
            mv_dot.setVisibility(View.GONE);
        } else {
            mv_dot.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_name, object.getCategoryName());
        holder.setText(R.id.tv_content, object.getContent());
        holder.setText(R.id.tv_date, object.getCreateTime());

    }
}
