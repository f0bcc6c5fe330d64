/*
 * Runs a doctor search for the advisory screen and passes the view a filtered list. The request is
 * tied to the view's lifecycle through lifecycleTransformer, and results arrive on the main
 * thread. A 200 result is filtered and passed to setData, while any other code or an error only
 * hides the loading indicator.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchNothingResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchResp;
import com.mitanix.g3.jyk.patient.service.AdvisoryTask;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryMainPresenter extends BasePresenter<AdvisoryMainPresenter.View> {
    public AdvisoryMainPresenter(View view) {
        super(view);
    }

    public void doctorSearch(DoctorSearchReq doctorSearchReq){
        AdvisoryTask.doctorSearch(doctorSearchReq)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResponseYY doctorSearchRespResponseYY = (ResponseYY) o;
                    if (TextUtils.equals(doctorSearchRespResponseYY.resCode, "200")) {
                        ArrayList<DoctorInfoResp> advisoryDoctorItemRespArrayList = Lists.newArrayList();
                        for (DoctorInfoResp advisoryDoctorItemResp : ((DoctorSearchResp) doctorSearchRespResponseYY.response).data) {
                            // A doctor is dropped only when both flags are exactly "NO"; a single
                            // "NO" or a null flag keeps the doctor, so a page of three with one
                            // such doctor gives a list of two.
                            if (("NO".equals(advisoryDoctorItemResp.getAcceptUser()))
                                    && ("NO".equals(advisoryDoctorItemResp.getAcceptAppointment()))){
                                continue;
                            }
                            advisoryDoctorItemRespArrayList.add(advisoryDoctorItemResp);
                        }
                        // The placeholder is added only on the first page (pageNo 0 or 1) and only
                        // when filtering left nothing, so a later empty page gives setData an
                        // empty list; an empty list always meets the size bound of 10.
                        if (doctorSearchReq.pageNo <= 1 && advisoryDoctorItemRespArrayList.size() <= 10){
                            if (advisoryDoctorItemRespArrayList.size() <= 0){
                                advisoryDoctorItemRespArrayList.add(0,new DoctorSearchNothingResp());
                            }
                        }
                        view.setData(advisoryDoctorItemRespArrayList);
                    }else{
                        view.hideLoading();
                    }
                },throwable -> {
                    view.hideLoading();
                });
    }

    public interface View extends BaseView {
        void setData(List<DoctorInfoResp> advisoryDoctorItemRespList);
    }
}
