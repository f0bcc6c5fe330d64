/*
 * Binds each usage record to a two-line row: the place on top and the use time below.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;

import java.util.List;

/**
 * Usage records of one experience ticket: where it was used, and when.
 */
public class ExperienceLogListAdapter extends BaseQuickAdapter<ExperienceRecordResp, BaseViewHolder> {

    public ExperienceLogListAdapter(List<ExperienceRecordResp> data) {
        super(R.layout.pat_item_two_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceRecordResp item) {
        helper.setText(R.id.pat_title_tv, item.address);
        // A null useTime leaves just the label, so the row never shows the text null.
        helper.setText(R.id.pat_sub_tv, "使用时间：" + (item.useTime == null ? "" : item.useTime));
    }
}
