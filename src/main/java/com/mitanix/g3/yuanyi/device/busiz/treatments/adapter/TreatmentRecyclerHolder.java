/*
 * View holder for the selectable treatment rows; it holds the row's CheckedTextView, whose text,
 * checked state, position tag and click listener the adapter sets on every bind.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.mitanix.g3.yuanyi.device.R;

class TreatmentRecyclerHolder extends RecyclerView.ViewHolder {

    final CheckedTextView checkedTextView;

    public TreatmentRecyclerHolder(View itemView) {
        super(itemView);
        checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checktext);
    }
}
