package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe：支付的service(考科室和辅助诊断)
 */

public interface OnlinePayService {

    /**
     * 考科室/辅助诊断聊天创建lead生成sessionId
     */
    @POST("v2/chat/doctor/session/create")
    Observable<ResponseYY<PatientItemSessionCreateResp>> createSessionId(@Body BaseRequestYY<PatientItemSessionCreateReq> entity);


    /**
     * 获取用户的sessionId
     */
    @POST("v2/chat/user/session/get")
    Observable<ResponseYY<DoctorItemSessionGetResp>> getSessionId(@Body BaseRequestYY<DoctorItemSessionGetReq> entity);

    /**
     * 购买服务的支付接口
     */
    @POST("v2/chat/user/session/pay")
    Observable<ResponseYY<SessionPayResp>> sessionPay(@Body BaseRequestYY<SessionPayReq> entity);


    /**
     * 订单生成接口
     */
    @POST("v1/unified/order")
    Observable<ResponseYY<UnifiedOrderResp>> unifiedOrder(@Body UnifiedorderReq entity);


    /**
     * 购买线下服务的支付
     */
    @POST("v1/order/pay")
    Observable<ResponseYY<SessionPayResp>> orderpay(@Body OrderPayReq entity);

    /**
     * 购买免费咨询的支付
     */
    @POST("v1/yy/pay")
    Observable<ResponseYY<NullResp>> yyZeroPay(@Body YyZeroPayReq entity);

    /**
     * 取消免费咨询
     */
    @POST("v1/yy/cancel")
    Observable<ResponseYY<String>> yyCancel(@Body BaseRequestYY<YyZeroPayReq> entity);

    /**
     * 现金订单取消
     */
    @POST("v1/wx/order/cancel")
    Observable<ResponseYY<NullResp>> orderCancel(@Body OrderCancelReq entity);

    /**
     * 订单支付成功根据主订单号确认续诊
     */
    @POST("v1/wx/order/confirm")
    Observable<ResponseYY<NullResp>> orderConfirm(@Body OrderNoReq entity);

    /**
     * 预约排班或者转诊中删除订单
     */
    @POST("v1/wx/order/delete")
    Observable<ResponseYY<NullResp>> orderDelete(@Body OrderNoReq entity);
}
