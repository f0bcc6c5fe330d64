/*
 * Declares the Retrofit endpoints for doctor data: discovery lists of questions, activities and
 * articles, a doctor's home page and profile, latest visit entries, follow toggling, online status
 * and patient evaluations. Seven of the POST endpoints take a BaseRequestYY envelope whose request
 * field carries the payload. The online-status and evaluation posts send their request objects
 * directly as the body. The evaluation reads are GETs with query parameters. Every method returns
 * an RxJava Observable of a ResponseYY envelope, and DoctorTask builds the requests and sets the
 * threading.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.AddOrCancelAttentionResp;
import com.mitanix.g3.yuanyires.meta.req.DoctorEvaluationReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorOnlineReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorHomePage;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationCountResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationListResp;
import com.mitanix.g3.yuanyires.meta.resp.QuestionResp;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime, so each method's annotations alone define its
 * HTTP request. No path starts with a slash, so each resolves under the base URL's path, with the
 * v1 or v2 prefix written into the path itself.
 */
public interface DoctorService {
    /**
     * 我的问题
     */
    @POST("v2/app/doctor/discover/questionList")
    Observable<ResponseYY<List<QuestionResp>>> questionList(
            @Body BaseRequestYY<DoctorReq> request);

    /**
     * 我的活动
     */
    @POST("v2/app/doctor/discover/activityList")
    Observable<ResponseYY<List<DynamicBean>>> activityList(
            @Body BaseRequestYY<DoctorReq> request);
    /**
     * 我的文章
     */
    @POST("v2/app/doctor/discover/positedArticle")
    Observable<ResponseYY<List<ArticleResp>>> positedArticle(
            @Body BaseRequestYY<DoctorReq> request);
    /**
     * 医生个人中心
     */
    @POST("v2/app/doctor/discover/homepage")
    Observable<ResponseYY<DoctorHomePage>> homepage(
            @Body BaseRequestYY<DoctorReq> request);

    /**
     * 最新采访
     */
    @POST("v2/app/user/home/visiteInfoList")
    Observable<ResponseYY<List<VisitingFormResp>>> visiteInfoList(
            @Body BaseRequestYY request);
    /**
     * 修改关注
     */
    @POST("v2/app/doctor/mine/addOrCancelAttention")
    Observable<ResponseYY> addOrCancelAttention(
            @Body BaseRequestYY<AddOrCancelAttentionResp> request);
    /**
     * 医生信息
     */
    @POST("v2/app/user/doctor/get")
    Observable<ResponseYY<DoctorInfoResp>> doctorGet(
            @Body BaseRequestYY<DoctorReq> request);
    /**
     * 设置医生在线离线状态
     */
    @POST("v1/doctor/online")
    Observable<ResponseYY<NullResp>> doctorOnline(
            @Body DoctorOnlineReq request);
    /**
     * 评价医生
     */
    @POST("v2/app/user/doctor/evaluation")
    Observable<ResponseYY<NullResp>> evaluation(
            @Body DoctorEvaluationReq request);
    /**
     * 获取评价详情
     */
    @GET("v2/app/user/doctor/evaluation/detail")
    Observable<ResponseYY<EvaluationDetailResp>> evaluationDetail(@Query("orderNo") String orderNo, @Query("uid") String uid);
    /**
     * 获取评价总数
     */
    @GET("v2/app/user/doctor/evaluation/count")
    Observable<ResponseYY<EvaluationCountResp>> evaluationCount(@Query("did") String did);
    /**
     * 获取评价列表
     */
    @GET("v2/app/user/doctor/evaluation/list")
    Observable<ResponseYY<EvaluationListResp>> evaluationList(@QueryMap Map<String, String> map);
}
