/*
 * View holder for the group-header rows of the treatment list; it caches the row's TextView so the
 * adapter can set the group name on each bind.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.yuanyi.device.R;

class TreatmentHeadRecyclerHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public TreatmentHeadRecyclerHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textview);
    }
}
