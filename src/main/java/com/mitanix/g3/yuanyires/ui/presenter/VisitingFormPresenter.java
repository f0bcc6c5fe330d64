/*
 * Builds a first-page request for a doctor's visiting schedule, sends it through
 * DoctorTask.visiteInfoList and passes the list to the View on the main thread. Unlike the paged
 * list presenters, it ends loading in doFinally, so hideLoading runs once whether the call
 * succeeds, fails or is disposed.
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads a doctor's visiting schedule (出诊表) as one list.
 */
public class VisitingFormPresenter extends BasePresenter<VisitingFormPresenter.View> {
    /** The whole schedule comes in one response, as in DoctorDetailPresenter. */
    public static final int PAGE_SIZE = 100;

    public VisitingFormPresenter(View view) {
        super(view);
    }

    public interface View extends BaseView {
        void setData(List<VisitingFormResp> data);
    }

    /**
     * The caller supplies only the DoctorReq; paging is fixed here at count PAGE_SIZE from len 0,
     * so every call reloads the same first page.
     */
    public void queryData(DoctorReq req) {
        BaseRequestYY<DoctorReq> breq = new BaseRequestYY<>();
        breq.request = req;
        breq.count = PAGE_SIZE;
        breq.setLen(0);
        DoctorTask.visiteInfoList(breq)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<ResponseYY<List<VisitingFormResp>>>() {
                    @Override
                    public void accept(ResponseYY<List<VisitingFormResp>> it) {
                        if (view == null) {
                            return;
                        }
                        // A non-"200" code shows the server message and leaves whatever data the
                        // view already has in place.
                        if (TextUtils.equals("200", it.resCode)) {
                            view.setData(it.response);
                        } else {
                            view.showMessage(it.resMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showMessage("加载失败");
                        }
                    }
                });
    }
}
