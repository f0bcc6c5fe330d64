/*
 * Binds a device to the patient through EquipmentService, creating the proxy on each call. The
 * Observable is cold, so nothing is sent until it is subscribed.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentbindReq;

import io.reactivex.Observable;

/**
 * The bind request is wrapped in BaseRequestYY, the reply reduced to its (empty) payload and
 * scheduled through applySchedulers.
 */
public class EquipmentTask {

    /**
     * Subscribers receive a NullResp as the success signal. The request object goes into the
     * envelope unchanged.
     */
    public static Observable<NullResp> patientBinded(EquipmentbindReq req) {
        BaseRequestYY<EquipmentbindReq> base = new BaseRequestYY<>();
        base.request = req;
        return RetrofitUtil.getInstance().build()
                .create(EquipmentService.class)
                .patientBinded(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
