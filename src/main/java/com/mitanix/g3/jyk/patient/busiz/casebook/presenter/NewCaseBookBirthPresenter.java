/*
 * Drives a birth-record screen through two requests: createBirthCasebook saves a record and
 * getBirthInfo fetches one. Each call shows loading on the view and binds the request to the
 * presenter's lifecycle through lifecycleTransformer. On the reply it hides loading before
 * reporting success or the server message. The View interface adds the two success callbacks to
 * BaseView.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthInfoReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookBirthInfo;
import com.mitanix.g3.jyk.patient.service.BusizTask;

/**
 * Saves one birth record of a case book and loads an existing one for display.
 */
public class NewCaseBookBirthPresenter extends BasePresenter<NewCaseBookBirthPresenter.View> {

    public NewCaseBookBirthPresenter(View view) {
        super(view);
    }

    public void createBirthCasebook(CaseBookBirthSaveReq req) {
        // The save shows its own loading text, while the fetch uses the default one.
        view.showLoading("保存中...");
        BusizTask.casebookBirthSave(req)
                .compose(lifecycleTransformer)
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp nullResp) {
                        // The view may be detached while the request runs, so each callback checks
                        // it first and otherwise does nothing.
                        if (view == null) return;
                        view.hideLoading();
                        view.onSaveSuccessful();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // The base handling runs even when the view is gone; only the view updates
                        // are skipped.
                        super.onError(code, msg);
                        if (view == null) return;
                        view.hideLoading();
                        view.showMessage(msg);
                    }
                });
    }

    public void getBirthInfo(CaseBookBirthInfoReq req) {
        view.showLoading();
        BusizTask.casebookBirthGet(req)
                .compose(lifecycleTransformer)
                .subscribe(new NetSubscriber<CaseBookBirthInfo>() {
                    @Override
                    public void onNext(CaseBookBirthInfo info) {
                        if (view == null) return;
                        view.hideLoading();
                        view.onShowBirthInfo(info);
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        if (view == null) return;
                        view.hideLoading();
                        view.showMessage(msg);
                    }
                });
    }

    public interface View extends BaseView {
        void onSaveSuccessful();

        void onShowBirthInfo(CaseBookBirthInfo birthInfo);
    }
}
