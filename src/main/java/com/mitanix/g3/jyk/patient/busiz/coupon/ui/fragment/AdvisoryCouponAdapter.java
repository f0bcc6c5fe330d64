/*
 * Binds consultation coupon rows and, when built in choice mode, marks the row whose coupon id
 * matches checkedId.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;

import java.util.List;

/**
 * Consultation coupon rows shared by the coupon tabs; in choice mode each row shows whether it is
 * the chosen one.
 */
class AdvisoryCouponAdapter extends BaseQuickAdapter<AdvisoryCouponResp.AdvisoryCouponBean, BaseViewHolder> {
    /**
     * Fixed at construction; false hides every check box.
     */
    private final boolean choice;
    /**
     * Holds a single selection by coupon id. setCheckedId rebinds every row, so the previous mark
     * clears.
     */
    private String checkedId;

    AdvisoryCouponAdapter(List<AdvisoryCouponResp.AdvisoryCouponBean> data, boolean choice) {
        super(R.layout.pat2_item_advisory_coupon, data);
        this.choice = choice;
    }

    void setCheckedId(String checkedId) {
        this.checkedId = checkedId;
        notifyDataSetChanged();
    }

    String getCheckedId() {
        return checkedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryCouponResp.AdvisoryCouponBean item) {
        // An empty name falls back to 咨询券, and a non-empty money is appended: an empty name with
        // money 30 gives "咨询券  ¥30".
        String title = TextUtils.isEmpty(item.couponName) ? "咨询券" : item.couponName;
        if (!TextUtils.isEmpty(item.money)) {
            title = title + "  ¥" + item.money;
        }
        helper.setText(R.id.pat2_title_tv, title);
        String state;
        // Status 1 and 2 get their own labels; any other value, including null, reads as usable.
        if ("1".equals(item.status)) {
            state = "已使用";
        } else if ("2".equals(item.status)) {
            state = "已过期";
        } else {
            state = "可使用";
        }
        helper.setText(R.id.pat2_sub_tv, state
                + (TextUtils.isEmpty(item.endTime) ? "" : "  有效期至 " + item.endTime));
        helper.setGone(R.id.pat2_check_cb, choice);
        CheckBox checkBox = helper.getView(R.id.pat2_check_cb);
        // Set on every bind because rows are recycled. Outside choice mode, or when the coupon id
        // is null, the box stays unchecked.
        checkBox.setChecked(choice && item.consultCouponId != null
                && item.consultCouponId.equals(checkedId));
    }
}
