/*
 * Static helpers that turn plain arguments or request objects into TreatmentService calls, unwrap
 * each ResponseYY with RespParseYY so subscribers get only the data, and then apply
 * RetrofitUtil.applySchedulers. Most methods first place their input in a BaseRequestYY as its
 * request field; reportList and assessCheck post the request object itself. No call is made until
 * the returned Observable is subscribed, and each subscription sends its own request.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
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

public class TreatmentTask {

    /**
     * Builds the ServiceListReq inside the envelope with only uid set, so serviceList("u1") posts
     * a request whose uid is u1.
     */
    public static Observable<List<ServiceListResp>> serviceList(String uid) {
        BaseRequestYY<ServiceListReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = new ServiceListReq();
        baseRequest.request.uid = uid;

        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .serviceList(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * serId is copied into the servId field of OneContentReq, and the reply is unwrapped to a list
     * of content entries.
     */
    public static Observable<List<OneContentResp>> content(String serId) {
        BaseRequestYY<OneContentReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = new OneContentReq();
        baseRequest.request.servId = serId;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .content(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The caller's TreatListReq is posted unchanged inside the envelope, so paging or filter
     * fields must already be filled in.
     */
    public static Observable<TreatListResp> treatList(TreatListReq request) {
        BaseRequestYY<TreatListReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = request;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .treatList(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Only treatId is set on a new TreatDetailReq, so treatDetail("t5") asks for the detail of t5.
     */
    public static Observable<TreatDetailResp> treatDetail(String treatId) {
        BaseRequestYY<TreatDetailReq> baseRequest = new BaseRequestYY<>();
        TreatDetailReq detailReq = new TreatDetailReq();
        detailReq.treatId = treatId;
        baseRequest.request = detailReq;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .treatDetail(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * cardId is stored in casebookId, so treatStatistic("u1", "c9") posts uid u1 with casebookId
     * c9.
     */
    public static Observable<TreatStatisticResp> treatStatistic(String uid, String cardId) {
        BaseRequestYY<SimpleReq> baseRequest = new BaseRequestYY<>();
        SimpleReq req = new SimpleReq();
        req.uid = uid;
        req.casebookId = cardId;
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .treatStatistic(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }


    /**
     * The caller fills PendiPlanReq; this method only adds the envelope and unwraps the reply.
     */
    public static Observable<PendiplanResp> pendiPlan(PendiPlanReq req) {
        BaseRequestYY<PendiPlanReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .pendiPlan(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Uses the same OneContentReq as content, but the reply unwraps to a single OneContentResp
     * instead of a list.
     */
    public static Observable<OneContentResp> pendiGuide(OneContentReq req) {
        BaseRequestYY<OneContentReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .pendiGuide(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Yields the List of String from the response data untouched; interpreting the entries is left
     * to the caller.
     */
    public static Observable<List<String>> pendiNum(PendiNumReq req) {
        BaseRequestYY<PendiNumReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .pendiNum(baseRequest)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }


    /**
     * Posts req itself as the body, matching the TreatmentService.reportList signature, and yields
     * the ReportListResp data.
     */
    public static Observable<ReportListResp> reportList(ReportListReq req) {
        BaseRequestYY<ReportListReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .reportList(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    /**
     * Sends the AssessCheckReq directly as the body, matching its service signature, and yields
     * the AssessCheckResp data.
     */
    public static Observable<AssessCheckResp> assessCheck(AssessCheckReq req) {
        BaseRequestYY<AssessCheckReq> baseRequest = new BaseRequestYY<>();
        baseRequest.request = req;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(TreatmentService.class)
                .assessCheck(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
