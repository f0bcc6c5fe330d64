/*
 * Loads one page of sign records and passes it to the View. The request runs on the io scheduler,
 * results arrive on the main thread, and the stream is bound to the presenter lifecycle.
 * hideLoading runs when the stream ends either way. Only resCode "200" reaches setData; other
 * codes are dropped and errors are only logged.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.SignResp;
import com.mitanix.g3.yuanyires.service.AppActivityTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignListPresenter extends BasePresenter<SignListPresenter.View> {
    public SignListPresenter(View view) {
        super(view);
    }

    public interface View extends BaseView {
        void setData(BaseRespForList<SignResp> respBase);
    }

    public void queryData(int pageIndex) {
        AppActivityTask.signList(pageIndex).compose(bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> view.hideLoading()).subscribe(rs -> {
            ResponseYY respBase = (ResponseYY) rs;
            if (TextUtils.equals("200", respBase.resCode)) {
                view.setData((BaseRespForList<SignResp>) respBase.response);
            }

        }, throwable -> {
            LogUtils.e(throwable.getMessage());
        });
    }
}
