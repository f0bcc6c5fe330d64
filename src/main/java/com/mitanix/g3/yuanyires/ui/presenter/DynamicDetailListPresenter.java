/*
 * Fetches a page of DynamicBean items through DoctorTask.activityList and sends likes through
 * DiscoverTask.praiseActivity, handing each result to the View on the main thread. Both calls are
 * bound to the presenter's lifecycle by lifecycleTransformer before observeOn moves the callbacks
 * to the main thread. Success means a resCode of exactly "200"; any other code or a thrown error
 * reports a message instead of data.
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.req.PraiseActivityRep;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;
import com.mitanix.g3.yuanyires.service.DiscoverTask;
import com.mitanix.g3.yuanyires.service.DoctorTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Pages through one doctor's dynamics and sends likes.
 */
public class DynamicDetailListPresenter extends BasePresenter<DynamicDetailListPresenter.View> {

    /**
     * The view is kept by BasePresenter and read by every callback below through its view field.
     */
    public DynamicDetailListPresenter(View view) {
        super(view);
    }

    /**
     * showDynamicList receives a successful page exactly as the server sent it, and
     * onPraiseActivitySuccessful receives the same id that was passed to praiseActivity.
     */
    public interface View extends BaseView {
        void showDynamicList(List<DynamicBean> list);

        void onPraiseActivitySuccessful(String activityId);
    }

    /**
     * The page is chosen by breq's len. On failure the message is shown and hideLoading ends the
     * refresh or load-more.
     */
    public void queryData(BaseRequestYY<DoctorReq> breq) {
        DoctorTask.activityList(breq)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseYY<List<DynamicBean>>>() {
                    @Override
                    public void accept(ResponseYY<List<DynamicBean>> it) {
                        // The response can arrive after the screen has detached, so a null view
                        // ends the callback without touching the UI.
                        if (view == null) {
                            return;
                        }
                        // TextUtils.equals compares content and accepts a null resCode, which then
                        // counts as a failure.
                        if (TextUtils.equals("200", it.resCode)) {
                            // hideLoading is not called on success, so ending the refresh or
                            // load-more is left to showDynamicList.
                            view.showDynamicList(it.response);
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
                        // Every thrown error, whether from the network or from parsing, gets the
                        // same fixed message; the throwable itself is not shown.
                        view.showMessage("加载失败");
                    }
                });
    }

    /**
     * Same flow as DoctorDetailPresenter.praiseActivity: only a "200" reply marks the item liked.
     */
    public void praiseActivity(final String activityId) {
        // The request body carries only the activity id.
        PraiseActivityRep rep = new PraiseActivityRep();
        rep.setActivityId(activityId);
        // On success the id captured from the parameter, which is why it is final, is handed back
        // so the view knows which item to mark.
        DiscoverTask.praiseActivity(rep)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseYY>() {
                    @Override
                    public void accept(ResponseYY it) {
                        if (view == null) {
                            return;
                        }
                        if (TextUtils.equals("200", it.resCode)) {
                            view.onPraiseActivitySuccessful(activityId);
                        } else {
                            // A refused like goes to a long toast rather than to view.showMessage,
                            // and the item stays unliked.
                            ToastUtils.showLong(it.resMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This path shows only a toast, so it has no view check.
                        ToastUtils.showLong("点赞失败");
                    }
                });
    }
}
