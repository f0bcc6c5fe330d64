/*
 * Runs the three payee network calls for both payee screens: a paged list query, a save and a
 * delete, each composed with lifecycleTransformer and observed on the main thread. Each result is
 * unpacked from a ResponseYY and counts as success only when resCode is "200"; it is then handed
 * to the View callbacks. hideLoading runs in doFinally whether the call succeeds, fails or is
 * disposed.
 */
package com.mitanix.g3.yuanyires.mine;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.req.SaveAlipayReq;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.service.IncomeTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AlipayPresenter extends BasePresenter<AlipayPresenter.View> {

    public AlipayPresenter(View view) {
        super(view);
    }

    /**
     * offset is the number of rows already shown, and 0 for a refresh.
     */
    public void queryData(int offset) {
        IncomeTask.alipayList(offset).compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(response -> {
                    ResponseYY<BaseRespForList<Alipay>> responseYY = (ResponseYY<BaseRespForList<Alipay>>) response;
                    if (TextUtils.equals(responseYY.resCode, "200")) {
                        // A non-200 code leaves the list unchanged and shows no message.
                        view.setData(responseYY.response.data);
                    }
                }, error -> {

                });
    }

    public void saveAlipay(SaveAlipayReq req) {
        IncomeTask.saveAlipay(req)
                .compose(lifecycleTransformer)
                .doOnSubscribe(disposable -> view.showLoading("保存中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(response -> {
                    ResponseYY<Alipay> resp = (ResponseYY<Alipay>) response;
                    if (TextUtils.equals(resp.resCode, "200")) {
                        // The saved record from the server is passed on before the success message
                        // is shown.
                        view.saveAlipay(resp.response);
                        view.showMessage("保存成功");
                    } else {
                        view.showMessage("保存失败");
                    }
                }, error -> {
                    view.showMessage("保存失败");
                });
    }

    public void deleteAlipay(String id, int position) {
        IncomeTask.deleteAlipay(id)
                .compose(lifecycleTransformer)
                .doOnSubscribe(disposable -> view.showLoading("删除中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(response -> {
                    ResponseYY<Object> resp = (ResponseYY<Object>) response;
                    if (TextUtils.equals(resp.resCode, "200")) {
                        // position is never sent to the server; it is only echoed back so the view
                        // can drop that row.
                        view.delete(position);
                        view.showMessage("删除成功");
                    } else {
                        view.showMessage("删除失败");
                    }
                }, error -> {
                    view.showMessage("删除失败");
                });
    }

    /**
     * Callbacks each screen implements; each screen leaves empty the ones it does not use.
     */
    public interface View extends BaseView {
        void setData(List<Alipay> data);

        void saveAlipay(Alipay alipay);

        void delete(int position);
    }
}
