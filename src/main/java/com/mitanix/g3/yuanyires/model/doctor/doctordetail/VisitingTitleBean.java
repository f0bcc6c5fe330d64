/*
 * A row with no fields that only reports TYPE_VISITING_COLUMN_TITLE to the doctor detail list.
 */
package com.mitanix.g3.yuanyires.model.doctor.doctordetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

public class VisitingTitleBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return JykDoctorDetailAdapter.TYPE_VISITING_COLUMN_TITLE;
    }
}
