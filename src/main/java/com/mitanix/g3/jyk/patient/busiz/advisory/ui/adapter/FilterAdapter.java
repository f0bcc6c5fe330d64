/*
 * Lists hospitals by h_name and marks at most one row as selected, with green text and a trailing
 * check drawable. The selected row is an index stored in the adapter. setSelected records it and
 * redraws every row, and clear resets it together with the data.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.base.BaseAdapter;
import com.mitanix.g3.yuanyires.meta.resp.QryhospitalResp;

public class FilterAdapter extends BaseAdapter<QryhospitalResp.Hlist> {

    /**
     * -100 means nothing is selected, because no row index is negative.
     */
    private int position = -100;

    public FilterAdapter(Context context) {
        super(context);
    }

    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when there is one and inflates only when none is passed in.
        if (convertView == null)
            convertView = inflate(R.layout.advisory_filter_item);
        TextView textView = convertView.findViewById(R.id.item_name_tv);
        textView.setText(getItem(position).h_name);

        // Both branches set the color and the drawable, so a reused view never keeps another row's
        // check mark. Example: after setSelected(2), only row 2 turns green.
        if(position == this.position){
            textView.setTextColor(Color.parseColor("#46BD01"));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.addr_item_selected,0);
        }else {
            textView.setTextColor(Color.parseColor("#404040"));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }

        return convertView;
    }

    @Override
    public void clear() {
        // The selection is reset before the data is cleared, so an old index cannot highlight a
        // row in a later list.
        position = -100;
        super.clear();
    }
}
