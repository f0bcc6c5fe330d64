/*
 * Shows province names in a list adapter, marking at most one row as selected with green text and
 * a check drawable. setSelected stores a position and redraws every row; clear resets that
 * position so no row matches.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.base.BaseAdapter;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

public class ProvinceAdapter extends BaseAdapter<RegionInfo> {
    /**
     * -100, or any value outside 0..count-1, highlights no row.
     */
    private int position = -100;

    public ProvinceAdapter(Context context) {
        super(context);
    }

    public void setSelected(int selected) {
        position = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // convertView is reused when given; both branches below set colour and drawable, so a
            // recycled row never keeps an earlier highlight.
            convertView = inflate(R.layout.advisory_filter_item);
        }
        TextView title = convertView.findViewById(R.id.item_name_tv);
        title.setText(getItem(position).province_name);
        // The parameter shadows the field, so this.position is the stored selection.
        if (position == this.position) {
            title.setTextColor(Color.parseColor("#46BD01"));
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.addr_item_selected, 0);
        } else {
            title.setTextColor(Color.parseColor("#404040"));
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public void clear() {
        // The selection is reset along with the data so an old index cannot highlight a row of a
        // later list.
        position = -100;
        super.clear();
    }
}
