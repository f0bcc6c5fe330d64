/*
 * Asks DoctorTask.questionList for a page of QuestionResp items and hands it to the View on the
 * main thread, with the subscription bound to the presenter's lifecycle through
 * lifecycleTransformer. Only a resCode of exactly "200" delivers the list; other codes and thrown
 * errors go to showMessage.
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.QuestionResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads one page of public questions. The request's len decides the page (0 = first), so the view
 * tells refresh from load-more itself.
 */
public class QuestionDetailListPresenter extends BasePresenter<QuestionDetailListPresenter.View> {

    public QuestionDetailListPresenter(View view) {
        super(view);
    }

    /**
     * showQuestionList gets the list as received, whether it is the first page or a later one, and
     * has to merge it itself.
     */
    public interface View extends BaseView {
        void showQuestionList(List<QuestionResp> resps);
    }

    /**
     * A non-"200" code or an error shows the message and ends the refresh/load-more through
     * hideLoading; the list is left as it is.
     */
    public void queryQuestionList(BaseRequestYY<DoctorReq> breq) {
        DoctorTask.questionList(breq)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseYY<List<QuestionResp>>>() {
                    @Override
                    public void accept(ResponseYY<List<QuestionResp>> it) {
                        // A null view means the screen has gone, so the response is dropped.
                        if (view == null) {
                            return;
                        }
                        if (TextUtils.equals("200", it.resCode)) {
                            // hideLoading is not called on success, so showQuestionList has to end
                            // the refresh or load-more itself.
                            view.showQuestionList(it.response);
                        } else {
                            view.hideLoading();
                            view.showMessage(it.resMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // The same fixed message covers every thrown error, whatever its cause.
                        view.showMessage("加载失败");
                    }
                });
    }
}
