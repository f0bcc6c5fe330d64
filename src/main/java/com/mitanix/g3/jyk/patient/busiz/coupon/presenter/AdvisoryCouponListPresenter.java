/*
 * Fetches consultation coupons for the view through two overloads, chosen by the request type. The
 * pay-list call reads a response that is the list itself, while the wrapped list call finds the
 * list in response.data. Both unwrap the same envelope, turn a missing list into an empty one, and
 * call setData before hideLoading.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.jyk.patient.meta.req.CouponListReq;
import com.mitanix.g3.jyk.patient.meta.req.CouponPayListReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.jyk.patient.service.VoucherTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Consultation coupons: the ones usable when paying a given doctor (queryData with a pay-list
 * request) and the user's whole paged list (queryData with a list request). The list goes to
 * view.setData, then loading is hidden; a server error shows its message.
 */
public class AdvisoryCouponListPresenter extends BasePresenter<AdvisoryCouponListPresenter.View> {

    public AdvisoryCouponListPresenter(View view) {
        super(view);
    }

    /**
     * 支付页可用的咨询券
     */
    public void queryData(CouponPayListReq req) {
        // Switches to the main thread before any view call.
        VoucherTask.payList(req)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    com.mitanix.g3.framework.rx.sample.ResponseYY<List<AdvisoryCouponResp.AdvisoryCouponBean>> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<List<AdvisoryCouponResp.AdvisoryCouponBean>>) o;
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // A null response becomes an empty list, so setData never receives null.
                        view.setData(resp.response == null ? new ArrayList<>() : resp.response);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                    // Kept after setData because the list fragment's setData reads the refresh
                    // state that hideLoading finishes; moving it earlier would make a refresh
                    // append instead of replace.
                    view.hideLoading();
                }, throwable -> {
                    // On a stream error, loading ends and no message is shown.
                    if (view == null) return;
                    view.hideLoading();
                });
    }

    /**
     * 我的咨询券（分页）
     */
    public void queryData(BaseRequestYY<CouponListReq> base) {
        VoucherTask.chatVoucherList(base)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    com.mitanix.g3.framework.rx.sample.ResponseYY<AdvisoryCouponResp> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<AdvisoryCouponResp>) o;
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // Either a null response or null data yields an empty list.
                        view.setData(resp.response == null || resp.response.data == null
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
        void setData(List<AdvisoryCouponResp.AdvisoryCouponBean> list);
    }
}
