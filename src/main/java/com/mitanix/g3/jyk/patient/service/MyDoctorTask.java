/*
 * Sends the doctor-list, session, payment-status, unauthorized-doctor and order-list requests,
 * each through a newly created MyDoctorService proxy. The envelope methods take a BaseRequestYY
 * that the caller has already filled. The two order lists build the envelope themselves from a
 * bare request. Nothing is sent until the returned Observable is subscribed.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionCreateReq;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorOrderInfoListReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoListResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * getMyDoctorList, getSessionId, payStatus and unauthorized return the ResponseYY envelope on the
 * io scheduler; their callers read it and choose the observe thread. The two order lists unwrap
 * the payload with RespParseYY and apply the shared schedulers.
 */
public class MyDoctorTask {

    /**
     * Because the envelope is returned as is, a non-200 resCode arrives in onNext, and the caller
     * must check it before reading response.
     */
    public static Observable<ResponseYY<MyDoctorInfoResp>> getMyDoctorList(BaseRequestYY<MyDoctorListReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .getMyDoctorList(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The same rule applies here: the session id in response is valid only after resCode has been
     * checked.
     */
    public static Observable<ResponseYY<DoctorItemSessionGetResp>> getSessionId(BaseRequestYY<DoctorItemSessionGetReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .getSessionId(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The request and response use the session-create types but are sent to the payStatus path, so
     * the caller fills a DoctorItemSessionCreateReq.
     */
    public static Observable<ResponseYY<DoctorItemSessionCreateResp>> payStatus(BaseRequestYY<DoctorItemSessionCreateReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .payStatus(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 预约订单
     */
    public static Observable<MyDoctorOrderInfoListResp> queryPatientListYy(MyDoctorOrderInfoListReq req) {
        // The Yy and Zx order lists differ only in their path. Both unwrap the reply with
        // RespParseYY, so a non-200 reply never reaches onNext with a list.
        BaseRequestYY<MyDoctorOrderInfoListReq> base = new BaseRequestYY<>();
        base.request = req;
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .queryPatientListYy(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 咨询订单
     */
    public static Observable<MyDoctorOrderInfoListResp> queryPatientListZx(MyDoctorOrderInfoListReq req) {
        BaseRequestYY<MyDoctorOrderInfoListReq> base = new BaseRequestYY<>();
        base.request = req;
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .queryPatientListZx(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The raw BaseRequestYY lets a caller send any request body. The reply comes back unparsed on
     * the io scheduler.
     */
    public static Observable<ResponseYY> unauthorized(BaseRequestYY base) {
        return RetrofitUtil.getInstance().build()
                .create(MyDoctorService.class)
                .unauthorized(base)
                .subscribeOn(Schedulers.io());
    }
}
