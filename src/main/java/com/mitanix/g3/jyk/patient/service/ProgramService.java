package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DiseaseSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.DiseaseSaveResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe：治疗方案相关的表述
 */

public interface ProgramService {

    /**
     * 保存治疗方案
     */
    @POST("v2/app/treatment/disease/save")
    Observable<ResponseYY<DiseaseSaveResp>> diseaseSave(@Body BaseRequestYY<DiseaseSaveReq> req);
}
