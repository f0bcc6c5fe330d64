/*
 * Wraps each DoctorService endpoint in a static method that obtains the service from RetrofitUtil,
 * fills in the request and sets the threading. Two styles coexist. The homepage, list and
 * attention methods subscribe on the io scheduler and return the whole ResponseYY envelope for the
 * caller to inspect. doctorGet, doctorOnline and the evaluation methods map the envelope through
 * RespParseYY to its payload type and apply RetrofitUtil.applySchedulers(). Some methods take a
 * finished BaseRequestYY from the caller; others build the envelope or request object from plain
 * arguments.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.meta.req.AddOrCancelAttentionResp;
import com.mitanix.g3.yuanyires.meta.req.DoctorEvaluationReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorOnlineReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.req.EvaluationListReq;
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
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; each method calls RetrofitUtil.getInstance().build().create(...) anew, so no
 * call depends on an earlier one.
 */
public class DoctorTask {
    /**
     * Wraps req in a fresh envelope. No observeOn is applied, so a subscriber that updates UI must
     * switch threads itself.
     */
    public static Observable<ResponseYY<DoctorHomePage>> homepage(DoctorReq req) {
        BaseRequestYY<DoctorReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .homepage(request)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The caller builds the envelope, so any envelope fields such as len must already be set on
     * request.
     */
    public static Observable<ResponseYY<List<QuestionResp>>> questionList(BaseRequestYY<DoctorReq> request) {
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .questionList(request)
                .subscribeOn(Schedulers.io());
    }
    public static Observable<ResponseYY<List<DynamicBean>>> activityList(BaseRequestYY<DoctorReq> request) {
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .activityList(request)
                .subscribeOn(Schedulers.io());
    }
    public static Observable<ResponseYY<List<ArticleResp>>> positedArticle(BaseRequestYY<DoctorReq> request) {
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .positedArticle(request)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The typed envelope is handed to a service method that takes a raw BaseRequestYY, so the
     * generic type only constrains callers; the body is whatever the envelope holds.
     */
    public static Observable<ResponseYY<List<VisitingFormResp>>> visiteInfoList(BaseRequestYY<DoctorReq> request) {
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .visiteInfoList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Whether this adds or cancels is decided by fields of req, not here; the untyped ResponseYY
     * gives callers the envelope with no typed payload.
     */
    public static Observable<ResponseYY> addOrCancelAttention(AddOrCancelAttentionResp req) {
        BaseRequestYY<AddOrCancelAttentionResp> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .addOrCancelAttention(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * map(new RespParseYY<>()) turns ResponseYY<DoctorInfoResp> into DoctorInfoResp, so
     * subscribers receive the payload itself; how an unsuccessful envelope surfaces is left to
     * RespParseYY.
     */
    public static Observable<DoctorInfoResp> doctorGet(DoctorReq req) {
        BaseRequestYY<DoctorReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .doctorGet(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<NullResp> doctorOnline(String uid, boolean isOnline) {

        DoctorOnlineReq req = new DoctorOnlineReq();
        req.uid = uid;
        // true is sent as "2" and false as "1": doctorOnline(uid, true) posts onlineStatus "2",
        // doctorOnline(uid, false) posts "1".
        req.onlineStatus = isOnline ? "2" : "1";
        // The request object is the body itself, with no BaseRequestYY envelope, matching the
        // service signature.
        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .doctorOnline(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * req is posted unchanged, so the caller fills in its fields.
     */
    public static Observable<NullResp> evaluation(DoctorEvaluationReq req) {

        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .evaluation(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    public static Observable<EvaluationDetailResp> evaluationDetail(String orderNo, String uid) {

        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .evaluationDetail(orderNo, uid)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    public static Observable<EvaluationCountResp> evaluationCount(String did) {

        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .evaluationCount(did)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * Flattens an EvaluationListReq into query parameters for a GET.
     */
    public static Observable<EvaluationListResp> evaluationList(EvaluationListReq req) {

        // Retrofit rejects null values in a @QueryMap, so did, pageNo and pageSize must be
        // non-null or the request fails.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("did", req.did);
        requestMap.put("pageNo", req.pageNo);
        requestMap.put("pageSize", req.pageSize);
        // The mark filter is optional and is renamed to evaluationMark. With did "7", pageNo "1",
        // pageSize "10" and an empty mark, only did, pageNo and pageSize are sent; a mark counts
        // as present when StringUtil.isNotEmpty says so.
        if(StringUtil.isNotEmpty(req.evaluation_mark)) requestMap.put("evaluationMark", req.evaluation_mark);

        return RetrofitUtil.getInstance().build().create(DoctorService.class)
                .evaluationList(requestMap)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

}
