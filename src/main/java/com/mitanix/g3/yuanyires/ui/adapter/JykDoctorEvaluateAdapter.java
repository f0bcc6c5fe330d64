/*
 * Binds each patient evaluation to the shared evaluation row layout, showing avatar, text, time,
 * masked or plain name and star rating.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationListResp;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

public class JykDoctorEvaluateAdapter extends BaseQuickAdapter<EvaluationListResp.EvaluateListBean, BaseViewHolder> {

    public JykDoctorEvaluateAdapter(List<EvaluationListResp.EvaluateListBean> data) {
        super(R.layout.item_doctor_detail_evaluation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationListResp.EvaluateListBean item) {
        ImageView head_iv = helper.getView(R.id.avatar_iv);
        GlideUtils.getSingleton().getHeaderDrawableRequestBuilder(item.avatarUrl,
                head_iv.getContext(), R.drawable.avatar_default_rec, false).into(head_iv);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.evaluationTime);
        // Anonymous reviewers are shown as their first character followed by "**", so "abc"
        // becomes "a**". An empty name skips the mask, because charAt(0) would fail on it.
        if (item.isAnonymous() && !TextUtils.isEmpty(item.name)) {
            helper.setText(R.id.name_tv, item.name.charAt(0) + "**");
        } else {
            helper.setText(R.id.name_tv, item.name);
        }
        SimpleRatingBar ratingbar = helper.getView(R.id.ratingbar);
        // evaluationStar is a string and is parsed to a float before it is set on the rating bar.
        ratingbar.setRating(StringUtil.getFloat(item.evaluationStar));
    }
}
