/*
 * A marker row with no fields; getItemType always gives TYPE_DYNAMIC_TITLE to the doctor detail
 * list.
 */
package com.mitanix.g3.yuanyires.model.doctor.doctordetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

public class DoctorDetailDynamicTitleBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return JykDoctorDetailAdapter.TYPE_DYNAMIC_TITLE;
    }
}
