/*
 * Static wrappers that turn OnlinePayService endpoints into ready-to-subscribe Observables for
 * session payment and order payment. Each method gets a Retrofit from RetrofitUtil, creates an
 * OnlinePayService proxy and builds the request body. It then maps the ResponseYY envelope through
 * RespParseYY, so callers receive only the payload type, and composes
 * RetrofitUtil.applySchedulers(). The methods share no state, and the request goes out only when
 * the returned Observable is subscribed. Some endpoints expect the body nested under
 * BaseRequestYY.request and others take the bare request object; each wrapper follows its
 * interface signature.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.OrderPayReq;
import com.mitanix.g3.jyk.patient.meta.req.PatientItemSessionCreateReq;
import com.mitanix.g3.jyk.patient.meta.req.SessionPayReq;
import com.mitanix.g3.jyk.patient.meta.req.UnifiedorderReq;
import com.mitanix.g3.jyk.patient.meta.req.YyZeroPayReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.PatientItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.SessionPayResp;
import com.mitanix.g3.yuanyires.meta.req.OrderCancelReq;
import com.mitanix.g3.yuanyires.meta.req.OrderNoReq;
import com.mitanix.g3.yuanyires.pay.UnifiedOrderResp;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Describe：在线支付的Task（创建sessionId走线上需要用两次，一次创建，一次获取）
 */

public class OnlinePayTask {

    /**
     * 购买服务的支付接口
     */
    public static Observable<SessionPayResp> sessionPay(SessionPayReq sessionPayReq) {
        // build() and create() run on every invocation; nothing is kept in a field between calls.
        Retrofit retrofit = RetrofitUtil.getInstance().build();
        OnlinePayService service = retrofit.create(OnlinePayService.class);
        BaseRequestYY<SessionPayReq> req = new BaseRequestYY<>();
        // The session pay endpoint expects the payload nested in the wrapper's request field,
        // unlike orderpay, which posts OrderPayReq directly.
        req.request = sessionPayReq;
        // The return type shows that RespParseYY maps ResponseYY<SessionPayResp> to
        // SessionPayResp; how a failed envelope is reported is decided by that parser.
        return service.sessionPay(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 获取用户的sessionId
     */
    public static Observable<DoctorItemSessionGetResp> getSessionId(DoctorItemSessionGetReq sessionGetReq) {
        BaseRequestYY<DoctorItemSessionGetReq> req = new BaseRequestYY<>();
        req.request = sessionGetReq;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class).getSessionId(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());

    }

    /**
     * 创建sessionId
     */
    public static Observable<PatientItemSessionCreateResp> createSessionId(BaseRequestYY<PatientItemSessionCreateReq> req) {
        // Unlike getSessionId, the caller must pass an already built BaseRequestYY wrapper here.
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class).createSessionId(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }






    /**
     * 订单生成接口
     */
    public static Observable<UnifiedOrderResp> unifiedOrder(UnifiedorderReq req) {
        // Order creation posts UnifiedorderReq as the bare body with no BaseRequestYY wrapper.
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class).unifiedOrder(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 购买订单的支付接口
     */
    public static Observable<SessionPayResp> orderpay(OrderPayReq req) {
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class).orderpay(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }


    /**
     * 购买免费咨询的支付接口
     */
    public static Observable<NullResp> yyZeroPay(String orderNo) {
        // Only the order number is needed, and the YyZeroPayReq is sent bare, whereas yyCancel
        // wraps the same request type because its endpoint signature differs.
        YyZeroPayReq yyZeroPayReq = new YyZeroPayReq();
        yyZeroPayReq.orderNo = orderNo;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class)
                .yyZeroPay(yyZeroPayReq).map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 取消免费咨询
     */
    public static Observable<String> yyCancel(String orderNo) {

        YyZeroPayReq yyZeroPayReq = new YyZeroPayReq();
        yyZeroPayReq.orderNo = orderNo;

        // Wrapping is required because OnlinePayService.yyCancel takes
        // BaseRequestYY<YyZeroPayReq>; the parsed result is the String payload of the envelope.
        BaseRequestYY<YyZeroPayReq> entity = new BaseRequestYY<>();
        entity.request = yyZeroPayReq;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class)
                .yyCancel(entity).map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 删除预约排班及转诊中的订单
     */
    public static Observable<NullResp> orderDelete(String orderNo) {
        // orderDelete and orderConfirm build the same OrderNoReq and differ only in which endpoint
        // receives it.
        OrderNoReq orderNoReq = new OrderNoReq();
        orderNoReq.orderNo = orderNo;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class)
                .orderDelete(orderNoReq).map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 取消现金订单
     */
    public static Observable<NullResp> orderCancel(String orderNo) {
        // Convenience overload that delegates with an empty cancel reason.
        return orderCancel(orderNo, "");
    }

    public static Observable<NullResp> orderCancel(String orderNo, String cancelReason) {
        OrderCancelReq orderCancelReq = new OrderCancelReq();
        orderCancelReq.orderNo = orderNo;
        orderCancelReq.cancelReason = cancelReason;
        // The app id from Constants.WECHAT_APP_ID is attached to every cancel request alongside
        // the order number and reason.
        orderCancelReq.appid = Constants.WECHAT_APP_ID;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class)
                .orderCancel(orderCancelReq).map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 订单支付成功根据主订单号确认续诊
     */
    public static Observable<NullResp> orderConfirm(String orderNo) {
        OrderNoReq orderNoReq = new OrderNoReq();
        orderNoReq.orderNo = orderNo;
        return RetrofitUtil.getInstance().build().create(OnlinePayService.class)
                .orderConfirm(orderNoReq).map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
