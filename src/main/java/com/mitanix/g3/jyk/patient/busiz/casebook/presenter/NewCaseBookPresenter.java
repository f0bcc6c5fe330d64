/*
 * Saves a case book and fetches one for display. The save reads the raw response envelope instead
 * of going through NetSubscriber, so it can branch on resCode and route each code to its own view
 * callback. The fetch goes through NetSubscriber and passes the parsed CaseBookGetResp to
 * onShowCaseBookInfo.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookGetReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookGetResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Saves a personal case book and loads one for display.
 * The save answers 200 with the case-book id, or CODE_CONFIRM when a case book for the same
 * person already exists and the request did not allow updating it (canUpdate "0"): the view then
 * asks the user and resends with canUpdate "1".
 */
public class NewCaseBookPresenter extends BasePresenter<NewCaseBookPresenter.View> {

    /**
     * Server code for "same case book exists, confirm to continue".
     */
    public static final String CODE_CONFIRM = "201";

    public NewCaseBookPresenter(View view) {
        super(view);
    }

    public void createCaseBook(CaseBookSaveReq req) {
        view.showLoading("保存中...");
        // observeOn moves both callbacks onto the main thread, since each of them touches the
        // view.
        BusizTask.casebookSave(req)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The untyped emission is cast to the envelope whose response is a String,
                    // which then goes to onSaveSuccessful.
                    com.mitanix.g3.framework.rx.sample.ResponseYY<String> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<String>) o;
                    if (view == null) return;
                    view.hideLoading();
                    // TextUtils.equals handles null, so a missing resCode falls to the last branch
                    // and shows resMsg.
                    if (TextUtils.equals("200", resp.resCode)) {
                        view.onSaveSuccessful(resp.response);
                    } else if (TextUtils.equals(CODE_CONFIRM, resp.resCode)) {
                        view.onSaveConfirm(resp.resMsg);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                }, throwable -> {
                    // Any error in the stream ends loading with a fixed failure message instead of
                    // the exception text.
                    if (view == null) return;
                    view.hideLoading();
                    view.showMessage("保存失败");
                });
    }

    public void getCasebook(CaseBookGetReq req) {
        view.showLoading();
        BusizTask.casebookGet(req)
                .compose(lifecycleTransformer)
                .subscribe(new NetSubscriber<CaseBookGetResp>() {
                    @Override
                    public void onNext(CaseBookGetResp resp) {
                        if (view == null) return;
                        view.hideLoading();
                        view.onShowCaseBookInfo(resp);
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // The base handling runs even when the view is detached.
                        super.onError(code, msg);
                        if (view == null) return;
                        view.hideLoading();
                        view.showMessage(msg);
                    }
                });
    }

    public interface View extends BaseView {
        void onSaveSuccessful(String cid);

        /**
         * Receives the server's resMsg when the reply carries CODE_CONFIRM.
         */
        void onSaveConfirm(String tip);

        void onShowCaseBookInfo(CaseBookGetResp resp);
    }
}
