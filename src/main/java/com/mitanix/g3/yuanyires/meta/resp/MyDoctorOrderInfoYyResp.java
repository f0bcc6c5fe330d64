/*
 * Adds an evaluation status and appointment time and address to the doctor order info, and reports
 * item type 0 so a multi-type adapter can pick its row layout.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyDoctorOrderInfoYyResp extends MyDoctorOrderInfoResp implements MultiItemEntity, Serializable {

    public String evaluationStatus;//状态:0待评价. 1待追加评价,2待再评价,3再评价,4已完成
    public String appointmentTime;
    public String appointmentAddress;

    @Override
    public int getItemType() {
        // 意向订单条目类型
        return 0;
    }
}
