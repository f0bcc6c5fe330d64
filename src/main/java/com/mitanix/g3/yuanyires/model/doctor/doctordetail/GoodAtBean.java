/*
 * Wraps one text, set in the constructor and never changed, as a list row; getItemType always
 * gives TYPE_GOOD_AT.
 */
package com.mitanix.g3.yuanyires.model.doctor.doctordetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

/**
 * The "good at" row of the doctor detail list: the doctor's fields joined into one text.
 */
public class GoodAtBean implements MultiItemEntity {
    private String content;

    public GoodAtBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return JykDoctorDetailAdapter.TYPE_GOOD_AT;
    }
}
