/*
 * Lists sign-in records using BaseQuickAdapter and numbers them downward from a total set by the
 * caller, so the first row carries the highest count.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.SignResp;

import java.util.List;

public class SignListAdapter extends BaseQuickAdapter<SignResp, BaseViewHolder> {

    private long total;

    public SignListAdapter(List<SignResp> list) {
        super(R.layout.item_sign_list, list);
    }

    @Override protected void convert(BaseViewHolder helper, SignResp item) {
        helper.setText(R.id.tv_name, item.getName());
        // With a total of 10, row 0 reads as the 10th sign-in and row 3 as the 7th. The total must
        // be set before binding, or the numbering starts at zero.
        helper.setText(R.id.tv_content, "第" + (total - helper.getAdapterPosition()) + "次签到");
        helper.setText(R.id.tv_date, item.getSignTime());
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
