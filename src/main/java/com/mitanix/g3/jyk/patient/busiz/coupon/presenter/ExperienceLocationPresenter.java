/*
 * Loads two lists for experience tickets from VoucherTask, each with a wrapped request. queryData
 * fetches the places where a ticket can be used, and experienceRecord fetches the ticket's usage
 * records. Both read the same envelope holding a BaseRespForList, take its data, and report
 * through setData or setExperienceRecord. When resCode is not 200 they show resMsg instead, and
 * stream errors only end loading.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceAddressReq;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceRecordReq;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;
import com.mitanix.g3.jyk.patient.service.VoucherTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Experience tickets: the places where a ticket can be used and the ticket's usage records, both
 * paged by the len on the envelope. Results reach the view before hideLoading, so it can still see
 * whether a refresh or a load-more is running.
 */
public class ExperienceLocationPresenter extends BasePresenter<ExperienceLocationPresenter.View> {

    public ExperienceLocationPresenter(View view) {
        super(view);
    }

    /**
     * 体验券可用地点
     */
    public void queryData(BaseRequestYY<ExperienceAddressReq> base) {
        // Switches to the main thread before any view call.
        VoucherTask.experienceAddress(base)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The untyped emission is cast to the envelope whose response is a
                    // BaseRespForList of addresses.
                    com.mitanix.g3.framework.rx.sample.ResponseYY<com.mitanix.g3.yuanyires.meta.resp.BaseRespForList<ExperienceAddressResp>> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<com.mitanix.g3.yuanyires.meta.resp.BaseRespForList<ExperienceAddressResp>>) o;
                    // The view may have gone while the request ran.
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // A null response or null data both become an empty list, so the view
                        // never gets null.
                        view.setData(resp.response == null || resp.response.data == null
                                ? new ArrayList<>() : resp.response.data);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                    view.hideLoading();
                }, throwable -> {
                    // A failed stream only ends loading; nothing is shown to the user.
                    if (view == null) return;
                    view.hideLoading();
                });
    }

    /**
     * 体验券使用记录
     */
    public void experienceRecord(BaseRequestYY<ExperienceRecordReq> base) {
        VoucherTask.experienceRecord(base)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Same envelope shape, with record items in place of addresses.
                    com.mitanix.g3.framework.rx.sample.ResponseYY<com.mitanix.g3.yuanyires.meta.resp.BaseRespForList<ExperienceRecordResp>> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<com.mitanix.g3.yuanyires.meta.resp.BaseRespForList<ExperienceRecordResp>>) o;
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // Records go to their own callback, separate from the address list that
                        // setData receives.
                        view.setExperienceRecord(resp.response == null || resp.response.data == null
                                ? new ArrayList<>() : resp.response.data);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                    view.hideLoading();
                }, throwable -> {
                    if (view == null) return;
                    view.hideLoading();
                });
    }

    public interface View extends BaseView {
        void setData(List<ExperienceAddressResp> data);

        void setExperienceRecord(List<ExperienceRecordResp> data);
    }
}
