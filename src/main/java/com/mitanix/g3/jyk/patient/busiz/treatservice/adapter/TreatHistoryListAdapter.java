/*
 * Shows each past service as one row labelled with its service name; taps on the stv_item view go
 * to the adapter's child-click listener under that id rather than to the plain item-click
 * listener.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;

import java.util.List;

public class TreatHistoryListAdapter extends BaseQuickAdapter<ServiceListResp, BaseViewHolder> {

    public TreatHistoryListAdapter(List<ServiceListResp> data) {
        super(R.layout.treat_history_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListResp item) {
        helper.itemView.getContext();
        SuperTextView superTextView = helper.getView(R.id.stv_item);
        superTextView.setLeftString(item.servName);
        helper.addOnClickListener(R.id.stv_item);
    }
}
