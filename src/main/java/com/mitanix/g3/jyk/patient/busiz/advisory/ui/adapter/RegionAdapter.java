/*
 * Lists RegionInfo entries for one level of a region picker, showing the province, city or county
 * name according to the index given at construction. Each row's selected state comes from the item
 * itself.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {
    private int index = -1;

    public RegionAdapter(int index, @Nullable List<RegionInfo> data) {
        super(R.layout.item_region, data);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionInfo item) {
        String title = null;
        // 0, 1 and 2 pick province, city and county; any other index leaves title null, which
        // TextView shows as empty text.
        switch (index) {
            case 0:
                title = item.province_name;
                break;
            case 1:
                title = item.city_name;
                break;
            case 2:
                title = item.county_name;
                break;
        }
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(title);
        // Drives the view's state-based styling from the item's own flag, so the caller changes
        // selection in the data.
        textView.setSelected(item.isSelected());

    }
}
