/*
 * Retrofit declarations for the service, treatment and report endpoints. Every method is a POST
 * carrying a header named tag, and every reply is a ResponseYY whose type parameter fixes what
 * TreatmentTask gets from RespParseYY; for example, pendiNum yields a List of String. Most bodies
 * are BaseRequestYY envelopes, but reportList and assessCheck take their request type directly as
 * the body. Each path is relative, so it resolves against whatever base URL the Retrofit instance
 * was built with.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.AssessCheckReq;
import com.mitanix.g3.yuanyires.meta.req.OneContentReq;
import com.mitanix.g3.yuanyires.meta.req.PendiNumReq;
import com.mitanix.g3.yuanyires.meta.req.PendiPlanReq;
import com.mitanix.g3.yuanyires.meta.req.ReportListReq;
import com.mitanix.g3.yuanyires.meta.req.ServiceListReq;
import com.mitanix.g3.yuanyires.meta.req.SimpleReq;
import com.mitanix.g3.yuanyires.meta.req.TreatDetailReq;
import com.mitanix.g3.yuanyires.meta.req.TreatListReq;
import com.mitanix.g3.yuanyires.meta.resp.AssessCheckResp;
import com.mitanix.g3.yuanyires.meta.resp.OneContentResp;
import com.mitanix.g3.yuanyires.meta.resp.PendiplanResp;
import com.mitanix.g3.yuanyires.meta.resp.ReportListResp;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatStatisticResp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * content, treatList and treatDetail all send the same tag value, onecontent, so the header alone
 * does not tell these three calls apart.
 */
public interface TreatmentService {

    /**
     * 服务列表
     */
    @Headers("tag:servicelist")
    @POST("v1/service/list")
    Observable<ResponseYY<List<ServiceListResp>>> serviceList(@Body BaseRequestYY<ServiceListReq> req);

    /**
     * 服务内容
     */
    @Headers("tag:onecontent")
    @POST("v1/service/one/content")
    Observable<ResponseYY<List<OneContentResp>>> content(@Body BaseRequestYY<OneContentReq> req);

    /**
     * 就诊单列表
     */
    @Headers("tag:onecontent")
    @POST("v1/treat/list")
    Observable<ResponseYY<TreatListResp>> treatList(@Body BaseRequestYY<TreatListReq> req);

    /**
     * 就诊详情
     */
    @Headers("tag:onecontent")
    @POST("v1/treat/detail")
    Observable<ResponseYY<TreatDetailResp>> treatDetail(@Body BaseRequestYY<TreatDetailReq> req);

    /**
     * 就诊统计
     */
    @Headers("tag:treatstatistic")
    @POST("v1/treat/statistic/query")
    Observable<ResponseYY<TreatStatisticResp>> treatStatistic(@Body BaseRequestYY<SimpleReq> req);

    /**
     * 透析计划
     */
    @Headers("tag:pendiplan")
    @POST("v1/service/pendi/treatplan/query")
    Observable<ResponseYY<PendiplanResp>> pendiPlan(@Body BaseRequestYY<PendiPlanReq> req);

    /**
     * 透析指导
     */
    @Headers("tag:pendiguide")
    @POST("v1/service/pendi/guide")
    Observable<ResponseYY<OneContentResp>> pendiGuide(@Body BaseRequestYY<OneContentReq> req);

    /**
     * 透析次数
     */
    @Headers("tag:pendinum")
    @POST("v1/service/pendi/treatnum/query")
    Observable<ResponseYY<List<String>>> pendiNum(@Body BaseRequestYY<PendiNumReq> req);

    /**
     * 报告列表
     */
    @Headers("tag:reportlist")
    @POST("v1/user/report/list")
    Observable<ResponseYY<ReportListResp>> reportList(@Body ReportListReq req);


    /**
     * 评估检查
     */
    @Headers("tag:assesscheck")
    @POST("v1/user/assess/check")
    Observable<ResponseYY<AssessCheckResp>> assessCheck(@Body AssessCheckReq req);
}
