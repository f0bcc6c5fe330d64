/*
 * Changes one thing in the inherited dynamic list: tapping share on an entry opens a share dialog
 * built from that entry's name, content and attachment URL.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity;

import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;
import com.mitanix.g3.yuanyires.ui.activity.DynamicDetailListActivity;

public class DynamicOfDoctorActivity extends DynamicDetailListActivity{
    @Override
    public void onShareClick(DynamicBean bean) {
        ShareSDKUtil.initShareDialog(this,bean.getName(),bean.getContent(),bean.getAttUrl()).show(this);
    }
}
