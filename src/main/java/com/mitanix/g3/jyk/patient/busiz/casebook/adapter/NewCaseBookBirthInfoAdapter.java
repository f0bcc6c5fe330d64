/*
 * Shows one row per birth record, titled with its birth number.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookGetResp;

import java.util.List;

/**
 * The birth records of a case book, one row each ("第N胎"). A tap opens the record read-only.
 */
public class NewCaseBookBirthInfoAdapter extends BaseQuickAdapter<CaseBookGetResp.BirthInfo, BaseViewHolder> {

    public NewCaseBookBirthInfoAdapter(List<CaseBookGetResp.BirthInfo> data) {
        super(R.layout.pat_item_birth_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseBookGetResp.BirthInfo item) {
        // A null birthNum falls back to the 1-based row position, so a third row with no number
        // reads 第3胎.
        helper.setText(R.id.pat_title_tv, "第" + (item.birthNum == null ? helper.getAdapterPosition() + 1 : item.birthNum) + "胎");
    }
}
