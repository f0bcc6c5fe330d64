/*
 * Posts the pay-page coupon list request through OrderService after wrapping the caller's
 * OrderCouponListReq in a BaseRequestYY. Unlike the payment tasks, it returns the ResponseYY
 * envelope unparsed and applies no scheduler transformer. Callers must unwrap the envelope and
 * pick threads.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.OrderCouponListReq;
import com.mitanix.g3.jyk.patient.meta.resp.OrderCouponListResp;

import io.reactivex.Observable;

/**
 * 订单相关的Task
 */

public class OrderTask {

    /**
     * 网页支付的优惠卷列表
     */
    public static Observable<ResponseYY<OrderCouponListResp>> orderCouponList(OrderCouponListReq orderCouponListReq) {
        BaseRequestYY<OrderCouponListReq> req = new BaseRequestYY<>();
        req.request = orderCouponListReq;
        return RetrofitUtil.getInstance().build().create(OrderService.class).orderCouponList(req);
    }
}
