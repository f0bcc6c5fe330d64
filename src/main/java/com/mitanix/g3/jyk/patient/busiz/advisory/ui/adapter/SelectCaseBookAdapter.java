/*
 * Lists related people, with relation, name, sex and age, whose records can be chosen. Each row's
 * advisory button passes that row's QueryRelationResp to the OnBtnAdvisoryClickListener set by the
 * host.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;

import java.util.List;

public class SelectCaseBookAdapter extends BaseQuickAdapter<QueryRelationResp, BaseViewHolder> {
    private OnBtnAdvisoryClickListener onBtnAdvisoryClickListener;

    public OnBtnAdvisoryClickListener getOnBtnAdvisoryClickListener() {
        return onBtnAdvisoryClickListener;
    }

    public void setOnBtnAdvisoryClickListener(OnBtnAdvisoryClickListener onBtnAdvisoryClickListener) {
        this.onBtnAdvisoryClickListener = onBtnAdvisoryClickListener;
    }

    public SelectCaseBookAdapter(List<QueryRelationResp> data) {
        super(R.layout.item_select_case_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryRelationResp item) {
        // The relation label is shown only when the item has a non-empty relation.
        if (StringUtil.isNotEmpty(item.relation)) {
            helper.setVisible(R.id.tv_relation, true);
            helper.setText(R.id.tv_relation, item.relation);
        } else {
            helper.setVisible(R.id.tv_relation, false);
        }
        helper.setText(R.id.tv_name, item.name);
        // Sex codes are converted in the item itself: "1" becomes 男 and "0" becomes 女. Later binds
        // find the converted text, which matches neither code and is shown as is, like any other
        // value.
        if (TextUtils.equals("1", item.sex)) {
            item.sex = "男";
        } else if (TextUtils.equals("0", item.sex)) {
            item.sex = "女";
        }
        helper.setText(R.id.tv_sex, item.sex);
        helper.setText(R.id.tv_age, item.age);
        // A new listener is set on each bind, capturing the current item, so a recycled row
        // reports the item it now shows; the adapter's listener field is read at click time.
        helper.getView(R.id.btn_advisory).setOnClickListener(v->{
            if (onBtnAdvisoryClickListener != null) {
                onBtnAdvisoryClickListener.onBtnAdvisoryClickListener(item);
            }
        });
    }

    /**
     * Implemented by the host to receive the row whose advisory button was pressed.
     */
    public interface OnBtnAdvisoryClickListener{
        void onBtnAdvisoryClickListener(QueryRelationResp item);
    }
}
