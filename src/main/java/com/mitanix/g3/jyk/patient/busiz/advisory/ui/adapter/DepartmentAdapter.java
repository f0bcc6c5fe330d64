/*
 * Shows child departments in a list, one text row each, with its name and selected state taken
 * from the item.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<DepartmentChildBean, BaseViewHolder> {
    public DepartmentAdapter(List<DepartmentChildBean> data) {
        super(R.layout.advisory_dept_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentChildBean item) {

        TextView tv = helper.getView(R.id.tv_title);
        tv.setText(item.getName());
        // The selection lives in the item and is rewritten on every bind, so it survives row
        // recycling.
        tv.setSelected(item.isSelect());
    }
}
