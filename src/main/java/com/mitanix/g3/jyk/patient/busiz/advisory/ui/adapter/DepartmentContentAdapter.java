/*
 * Lists child departments as selectable titles. Each row reflects only the item's name and
 * isSelect flag, so changing the selection means updating the items and notifying the adapter.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;

import java.util.List;

public class DepartmentContentAdapter extends BaseQuickAdapter<DepartmentChildBean, BaseViewHolder> {
    public DepartmentContentAdapter(List<DepartmentChildBean> data) {
        super(R.layout.advisory_department_content_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentChildBean item) {
        TextView title = helper.getView(R.id.tv_title);
        // Set on every bind, including false, so a recycled row drops the previous item's
        // highlight.
        title.setSelected(item.isSelect());
        title.setText(item.getName());
    }
}
