/*
 * Wraps a doctor search request in the BaseRequestYY envelope and sends it through an
 * AdvisoryService proxy that is created anew on each call.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The search returns the raw ResponseYY on the io scheduler: the presenters read resCode
 * themselves and pick their own observe thread.
 */
public class AdvisoryTask {

    /**
     * The returned Observable is cold: the search is sent only when it is subscribed, and a
     * non-200 resCode still arrives in onNext.
     */
    public static Observable<ResponseYY<DoctorSearchResp>> doctorSearch(DoctorSearchReq req) {
        BaseRequestYY<DoctorSearchReq> base = new BaseRequestYY<>();
        base.request = req;
        return RetrofitUtil.getInstance().build()
                .create(AdvisoryService.class)
                .doctorSearch(base)
                .subscribeOn(Schedulers.io());
    }
}
