/*
 * Like the empty-result marker, it has no fields of its own. Only its item type differs, which
 * makes the adapter inflate the title layout instead of a doctor row.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.AdvisoryMainListAdapter;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

/**
 * The title row put between the search hits and the recommended doctors of a doctor search
 * (item type 2, AdvisoryMainListAdapter.TITLE).
 */
public class DoctorSearchTitleResp extends DoctorInfoResp {

    @Override
    public int getItemType() {
        return AdvisoryMainListAdapter.TITLE;
    }
}
