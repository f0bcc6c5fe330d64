/*
 * Fills each QuestionResp row with the author, the answer as rendered HTML, and a formatted time.
 * Every text view is set on every bind, so recycled rows never keep an old value.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.QuestionResp;

import java.util.List;

/**
 * Rows of the public question list: asker, the doctor's answer (HTML shown as text) and the time.
 * A question without an author is shown as "匿名用户" plus its qaId, as on the doctor page.
 */
public class QuestionDetailListAdapter extends BaseQuickAdapter<QuestionResp, BaseViewHolder> {

    public QuestionDetailListAdapter(List<QuestionResp> data) {
        super(R.layout.yr_item_question_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionResp item) {
        if (TextUtils.isEmpty(item.getAuthor())) {
            // For example, a question with no author and qaId 37 shows 匿名用户37.
            helper.setText(R.id.yr_question_name_tv, "匿名用户" + item.getQaId());
        } else {
            helper.setText(R.id.yr_question_name_tv, item.getAuthor());
        }
        String answer = item.getAnswer();
        // Html.fromHtml turns the markup into styled text, so tags do not appear. An empty answer
        // clears the view.
        helper.setText(R.id.yr_question_content_tv, TextUtils.isEmpty(answer) ? "" : Html.fromHtml(answer));
        String time = "";
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // DateJodaUtils parses the server string, and the pattern pads month, day, hour and
            // minute to two digits on a 24-hour clock. An empty createTime leaves the time blank.
            time = DateJodaUtils.getDateTime(item.getCreateTime()).toString("yyyy年MM月dd日 HH:mm");
        }
        helper.setText(R.id.yr_question_time_tv, time);
    }
}
