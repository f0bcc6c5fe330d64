/*
 * Handles paid consultation: it searches doctors, creates and pays orders through OnlinePayTask,
 * passes payment data to the Alipay or WeChat SDK via PayUtil, and checks payment status to open a
 * conversation. The three paying methods share one shape: showLoading on subscribe, then toPay
 * with a SessionPayResp on success, or hideLoading and a toast on error. That SessionPayResp is
 * the input that payForAli and payForWx take. These callbacks use view with no null check, so view
 * must stay set while a request runs.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionCreateReq;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.req.OrderPayReq;
import com.mitanix.g3.jyk.patient.meta.req.SessionPayReq;
import com.mitanix.g3.jyk.patient.meta.req.UnifiedorderReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchNothingResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorSearchTitleResp;
import com.mitanix.g3.jyk.patient.meta.resp.SessionPayResp;
import com.mitanix.g3.jyk.patient.service.AdvisoryTask;
import com.mitanix.g3.jyk.patient.service.MyDoctorTask;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.yuanyires.pay.PayUtil;
import com.mitanix.g3.yuanyires.pay.UnifiedOrderResp;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class OnlinePayPresenter extends BasePresenter<OnlinePayPresenter.View> {
    public OnlinePayPresenter(View view) {
        super(view);
    }

    /**
     * Unlike the advisory version, this does not filter doctors. On the first page with at most 10
     * results it edits the response list in place: it adds a DoctorSearchNothingResp first when
     * the list is empty, then a DoctorSearchTitleResp, then any recommendData. For example, 3
     * doctors and 2 recommendations become 3 doctors, the title, then 2 recommendations.
     */
    public void doctorSearch(DoctorSearchReq doctorSearchReq){
        AdvisoryTask.doctorSearch(doctorSearchReq)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResponseYY doctorSearchRespResponseYY = (ResponseYY) o;
                    if (TextUtils.equals(doctorSearchRespResponseYY.resCode, "200")) {
                        if (doctorSearchReq.pageNo <= 1 && ((DoctorSearchResp) doctorSearchRespResponseYY.response).data.size() <= 10){
                            if (((DoctorSearchResp) doctorSearchRespResponseYY.response).data.size() <= 0) {
                                ((DoctorSearchResp) doctorSearchRespResponseYY.response).data.add(0,new DoctorSearchNothingResp());
                            }
                            ((DoctorSearchResp) doctorSearchRespResponseYY.response).data.add(new DoctorSearchTitleResp());
                            // recommendData may be null, and then only the title item is appended.
                            if (((DoctorSearchResp) doctorSearchRespResponseYY.response).recommendData != null) {
                                ((DoctorSearchResp) doctorSearchRespResponseYY.response).data.addAll(((DoctorSearchResp) doctorSearchRespResponseYY.response).recommendData);
                            }
                        }
                    }else{
                        view.hideLoading();
                    }
                },throwable -> {
                    view.hideLoading();
                });
    }

    /**
     * Chains two requests: unifiedOrder creates the order, then its mainOrderNo is reported
     * through setOrderNo and used in the orderpay request, whose SessionPayResp goes to toPay; a
     * failure in either step reaches the same onError.
     */
    public void unifiedPay(UnifiedorderReq req){
        OnlinePayTask.unifiedOrder(req)
                .flatMap(new Function<UnifiedOrderResp, ObservableSource<SessionPayResp>>() {
                    @Override
                    public ObservableSource<SessionPayResp> apply(UnifiedOrderResp unifiedOrderResp) throws Exception {
                        OrderPayReq orderPayReq = new OrderPayReq();
                        orderPayReq.body = req.showName;
                        orderPayReq.payType = req.payType;
                        // appid is always the WeChat app id, whatever payType is set to.
                        orderPayReq.appid = Constants.WECHAT_APP_ID;
                        orderPayReq.mainOrderNo = unifiedOrderResp.mainOrderNo;
                        view.setOrderNo(unifiedOrderResp.mainOrderNo);
                        return OnlinePayTask.orderpay(orderPayReq);
                    }
                })
                .subscribe(new NetSubscriber<SessionPayResp>() {
                    @Override
                    public void onNext(SessionPayResp sessionPayResp) {
                        view.hideLoading();
                        view.toPay(sessionPayResp);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        view.showLoading("请求中...");
                    }

                    @Override
                    protected void onError(String errCo, String errMsg) {
                        super.onError(errCo, errMsg);
                        view.hideLoading();
                        CustomToast.shortShow(errMsg);
                    }
                });
    }


    /**
     * Sends the same payment request as the second step of unifiedPay, but for an order number the
     * caller already has, such as one passed to setOrderNo earlier, so no new order is created.
     */
    public void unifiedOrderPay(UnifiedorderReq req,String orderNo){
        OrderPayReq orderPayReq = new OrderPayReq();
        orderPayReq.body = req.showName;
        orderPayReq.payType = req.payType;
        orderPayReq.appid = Constants.WECHAT_APP_ID;
        orderPayReq.mainOrderNo = orderNo;
        OnlinePayTask.orderpay(orderPayReq)
                .subscribe(new NetSubscriber<SessionPayResp>() {
                    @Override
                    public void onNext(SessionPayResp sessionPayResp) {
                        view.hideLoading();
                        view.toPay(sessionPayResp);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        view.showLoading("请求中...");
                    }

                    @Override
                    protected void onError(String errCo, String errMsg) {
                        super.onError(errCo, errMsg);
                        view.hideLoading();
                        CustomToast.shortShow(errMsg);
                    }
                });
    }

    /**
     * Pays an existing session directly; on error it closes the screen after the toast, so the
     * view must be an Activity or the cast throws.
     */
    public void sessionPay(SessionPayReq sessionPayReq){
        OnlinePayTask.sessionPay(sessionPayReq)
                .subscribe(new NetSubscriber<SessionPayResp>() {
                    @Override
                    public void onNext(SessionPayResp sessionPayResp) {
                        view.hideLoading();
                        view.toPay(sessionPayResp);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        view.showLoading("请求中...");
                    }

                    @Override
                    protected void onError(String errCo, String errMsg) {
                        super.onError(errCo, errMsg);
                        view.hideLoading();
                        CustomToast.shortShow(errMsg);
                        ((Activity)view).finish();
                    }
                });
    }



    /**
     * The Alipay result is posted to the default EventBus rather than to the view, so a subscriber
     * there must handle it; doFinally hides loading on success, error or disposal, and errors are
     * only logged.
     */
    public void payForAli(Activity activity, SessionPayResp sessionPayResp) {
        PayUtil.aliPay(activity, sessionPayResp.getOrderInfo())
                .doFinally(() -> {
                    view.hideLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultBean -> EventBus.getDefault().post(payResultBean), e -> {
                    Logger.e(e.toString());
                });
    }

    /**
     * Asks the server whether a session has been paid, copying sessionId, cid, did and uid from
     * the pay request and adding orderId. A 200 opens the conversation with the returned data, any
     * other code shows the server message, and a failure shows a fixed message.
     */
    public void payStatus(SessionPayReq req, String orderId) {
        BaseRequestYY<DoctorItemSessionCreateReq> doctorItemSessionCreateReqBaseRequestYY = new BaseRequestYY<>();
        DoctorItemSessionCreateReq doctorItemSessionCreateReq = new DoctorItemSessionCreateReq();
        doctorItemSessionCreateReq.sessionId = req.getSessionId();
        doctorItemSessionCreateReq.orderId = orderId;
        doctorItemSessionCreateReq.cid = req.getCid();
        doctorItemSessionCreateReq.did = req.getDid();
        doctorItemSessionCreateReq.uid = req.getUid();
        doctorItemSessionCreateReqBaseRequestYY.request = doctorItemSessionCreateReq;
        MyDoctorTask.payStatus(doctorItemSessionCreateReqBaseRequestYY)
                .compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    view.showLoading("处理中....");
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.hideLoading();})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResponseYY responseYY = (ResponseYY) o;
                    if (TextUtils.equals("200",responseYY.resCode)){
                        view.toLCIMConversationActivity((DoctorItemSessionCreateResp) responseYY.response);
                    }else {
                        view.showMessage(responseYY.resMsg);
                    }
                }, throwable -> {
                    view.showMessage("处理失败");
                });
    }

    /**
     * Only starts the WeChat payment; unlike payForAli it neither hides loading nor posts a result
     * here.
     */
    public void payForWx(Activity activity, SessionPayResp sessionPayResp) {
        PayUtil.wxPay(activity, sessionPayResp);
    }

    /**
     * toPay receives the payment data for an SDK, setOrderNo receives the number created in
     * unifiedPay, and toLCIMConversationActivity receives the payStatus response.
     */
    public interface View extends BaseView {
        void toPay(SessionPayResp sessionPayResp);

        void setOrderNo(String orderNo);

        void toLCIMConversationActivity(DoctorItemSessionCreateResp response);
    }
}
