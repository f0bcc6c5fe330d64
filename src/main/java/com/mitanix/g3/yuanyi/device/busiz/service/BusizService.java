package com.mitanix.g3.yuanyi.device.busiz.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyi.device.meta.req.GeneratorAssessmentReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatItemQueryReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatPlanQueryReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatSaveReq;
import com.mitanix.g3.yuanyi.device.meta.resp.GeneratorAssessmentResp;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Device-side calls: recipe parameters and plans for the treatment screens, saving a session,
 * and writing the assessment report.
 */
public interface BusizService {

    /**
     * 处方参数
     */
    @Headers("tag:treatitem")
    @POST("v1/treatment/recipe/item/query")
    Observable<ResponseYY<TreatItemQueryResp>> queryTreatItem(@Body BaseRequestYY<TreatItemQueryReq> req);

    /**
     * 训练计划
     */
    @Headers("tag:treatplan")
    @POST("v1/treatment/plan/query")
    Observable<ResponseYY<TreatPlanQueryResp>> queryTreatPlan(@Body BaseRequestYY<TreatPlanQueryReq> req);

    /**
     * 保存训练记录
     */
    @Headers("tag:treatsave")
    @POST("v1/treat/save")
    Observable<ResponseYY<NullResp>> treatSave(@Body BaseRequestYY<TreatSaveReq> req);

    /**
     * 生成评估报告
     */
    @Headers("tag:assessgenerate")
    @POST("v1/user/assess/generate")
    Observable<ResponseYY<GeneratorAssessmentResp>> generatorAssessment(@Body BaseRequestYY<GeneratorAssessmentReq> req);
}
