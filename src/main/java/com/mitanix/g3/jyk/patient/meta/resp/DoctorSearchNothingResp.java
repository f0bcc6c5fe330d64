/*
 * Adds no data of its own. Overriding getItemType is what lets the adapter pick the empty-result
 * layout for this row, while every inherited DoctorInfoResp field keeps its default.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.AdvisoryMainListAdapter;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

/**
 * The "no doctor found" row put at the top of the doctor list when a search has no match
 * (item type 1, AdvisoryMainListAdapter.NOTHING).
 */
public class DoctorSearchNothingResp extends DoctorInfoResp {

    @Override
    public int getItemType() {
        return AdvisoryMainListAdapter.NOTHING;
    }
}
