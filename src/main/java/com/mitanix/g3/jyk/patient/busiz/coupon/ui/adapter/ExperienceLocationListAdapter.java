/*
 * Binds each usable place to a two-line row, with the address and phone joined on the second line.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;

import java.util.List;

/**
 * Rows of the places where an experience ticket can be used: name, then address and phone.
 */
public class ExperienceLocationListAdapter extends BaseQuickAdapter<ExperienceAddressResp, BaseViewHolder> {

    public ExperienceLocationListAdapter(List<ExperienceAddressResp> data) {
        super(R.layout.pat_item_two_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceAddressResp item) {
        helper.setText(R.id.pat_title_tv, item.name);
        // The two spaces are added only when both parts exist. Address A with phone 123 gives "A
        // 电话：123", no address gives "电话：123", and no phone gives just the address or an empty
        // line.
        String sub = item.address == null ? "" : item.address;
        if (!TextUtils.isEmpty(item.phone)) {
            sub = sub + (sub.isEmpty() ? "" : "  ") + "电话：" + item.phone;
        }
        helper.setText(R.id.pat_sub_tv, sub);
    }
}
