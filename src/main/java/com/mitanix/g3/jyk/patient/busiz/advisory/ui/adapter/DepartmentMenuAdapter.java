/*
 * Lists parent departments as a menu of titles and marks the one whose isSelect flag is set. The
 * flag is read on each bind, so a selection change needs the item updated and its row redrawn.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentParentBean;

import java.util.List;

public class DepartmentMenuAdapter extends BaseQuickAdapter<DepartmentParentBean, BaseViewHolder> {

    public DepartmentMenuAdapter(List<DepartmentParentBean> data) {
        super(R.layout.advisory_department_menu_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DepartmentParentBean item) {
        TextView title = helper.getView(R.id.tv_title);
        // Both values are rewritten on each bind, so a recycled row never keeps the previous
        // parent's highlight or name.
        title.setSelected(item.isSelect());
        title.setText(item.getParentName());
    }
}
