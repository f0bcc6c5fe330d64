package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionCreateReq;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorOrderInfoListReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoListResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe：我的医生、医生订单相关的service
 */
public interface MyDoctorService {

    /**
     * 我的医生列表（按type分组查询）
     */
    @POST("v2/app/user/mine/doctor/list")
    Observable<ResponseYY<MyDoctorInfoResp>> getMyDoctorList(@Body BaseRequestYY<MyDoctorListReq> base);

    /**
     * 获取用户的sessionId（与OnlinePayService同一接口）
     */
    @POST("v2/chat/user/session/get")
    Observable<ResponseYY<DoctorItemSessionGetResp>> getSessionId(@Body BaseRequestYY<DoctorItemSessionGetReq> base);

    /**
     * 支付后确认会话的支付状态
     */
    @POST("v2/chat/user/session/payStatus")
    Observable<ResponseYY<DoctorItemSessionCreateResp>> payStatus(@Body BaseRequestYY<DoctorItemSessionCreateReq> base);

    /**
     * 预约订单列表
     */
    @POST("v2/app/user/order/yy/list")
    Observable<ResponseYY<MyDoctorOrderInfoListResp>> queryPatientListYy(@Body BaseRequestYY<MyDoctorOrderInfoListReq> base);

    /**
     * 咨询订单列表
     */
    @POST("v2/app/user/order/zx/list")
    Observable<ResponseYY<MyDoctorOrderInfoListResp>> queryPatientListZx(@Body BaseRequestYY<MyDoctorOrderInfoListReq> base);

    /**
     * 通知未认证医生（患者想咨询的医生尚未认证）
     */
    @POST("v2/chat/user/doctor/unauthorized")
    Observable<ResponseYY> unauthorized(@Body BaseRequestYY base);
}
