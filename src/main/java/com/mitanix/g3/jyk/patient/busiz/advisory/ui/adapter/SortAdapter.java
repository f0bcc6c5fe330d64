/*
 * Shows sort options as rows with a name and a check icon. The icon is visible and the title
 * selected only for items whose isSelected is true; selection lives in the Sort items, so the
 * caller updates them and refreshes the list.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.Sort;

import java.util.List;

public class SortAdapter  extends BaseQuickAdapter<Sort, BaseViewHolder> {
    public SortAdapter(@Nullable List<Sort> data) {
        super(R.layout.advisory_sort_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sort item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getName());
        ImageView imageView = helper.getView(R.id.iv_icon);
        // Both branches set visibility so a recycled row does not keep an earlier check icon.
        if (item.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        title.setSelected(item.isSelected());
    }
}
