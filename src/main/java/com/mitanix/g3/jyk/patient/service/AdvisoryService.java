package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe：问诊找医生的service
 */
public interface AdvisoryService {

    /**
     * 医生搜索（地区、科室、职称、排序、关键字，分页）
     */
    @POST("v2/app/user/doctor/search")
    Observable<ResponseYY<DoctorSearchResp>> doctorSearch(@Body BaseRequestYY<DoctorSearchReq> base);
}
