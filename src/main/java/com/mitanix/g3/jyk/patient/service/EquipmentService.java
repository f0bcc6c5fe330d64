package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentbindReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe：设备绑定的service
 */
public interface EquipmentService {

    /**
     * 扫描设备分享二维码，把设备绑定到当前患者
     */
    @POST("v1/equipment/patient/binded")
    Observable<ResponseYY<NullResp>> patientBinded(@Body BaseRequestYY<EquipmentbindReq> base);
}
