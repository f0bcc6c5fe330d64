package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.OrderCouponListReq;
import com.mitanix.g3.jyk.patient.meta.resp.OrderCouponListResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 订单相关的service
 */

public interface OrderService {

    /**
     * 网页支付的优惠卷列表
     */
    @POST("v2/app/user/pay/coupon/list")
    Observable<ResponseYY<OrderCouponListResp>> orderCouponList(@Body BaseRequestYY<OrderCouponListReq> req);

}
