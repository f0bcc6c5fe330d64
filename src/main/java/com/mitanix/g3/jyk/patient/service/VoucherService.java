/*
 * Declares the Retrofit POST endpoints for coupons, consult vouchers and pay-page coupons, and for
 * experience tickets: delivery addresses, listing, use and usage records. Every method takes its
 * payload inside a BaseRequestYY and returns an Observable of a ResponseYY envelope, which
 * VoucherTask passes on without unwrapping. Paths are relative, so the base URL comes from the
 * Retrofit instance that creates the proxy.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.CouponListReq;
import com.mitanix.g3.jyk.patient.meta.req.CouponPayListReq;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceAddressReq;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceRecordReq;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceTicketListReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.jyk.patient.meta.resp.CouponResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceListResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;
import com.mitanix.g3.yuanyires.meta.req.UseExperienceTicketReq;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Response shapes differ: payList yields a bare List of AdvisoryCouponBean, and the address and
 * record queries yield BaseRespForList pages. useExperienceTicket uses a raw ResponseYY with no
 * type argument, so its payload is untyped.
 */
public interface VoucherService {

    /**
     * 优惠券列表
     */
    @POST("v2/app/user/coupon/list")
    Observable<ResponseYY<CouponResp>> couponList(@Body BaseRequestYY<CouponListReq> base);

    /**
     * 网络诊疗优惠券列表
     */
    @POST("v2/app/user/chatVoucher/list")
    Observable<ResponseYY<AdvisoryCouponResp>> chatVoucherList(@Body BaseRequestYY<CouponListReq> base);

    /**
     * 支付页优惠券
     */
    @POST("v2/chat/user/consult/coupon/payList")
    Observable<ResponseYY<List<AdvisoryCouponResp.AdvisoryCouponBean>>> payList(@Body BaseRequestYY<CouponPayListReq> base);

    /**
     * 查询体验卷可用的送货地址列表
     */
    @POST("v2/app/user/query/experienceAddress")
    Observable<ResponseYY<BaseRespForList<ExperienceAddressResp>>> experienceAddress(@Body BaseRequestYY<ExperienceAddressReq> base);

    /**
     * 使用体验卷
     */
    @POST("v2/app/user/use/experienceTicket")
    Observable<ResponseYY> useExperienceTicket(@Body BaseRequestYY<UseExperienceTicketReq> base);

    /**
     * 查询体验卷列表
     */
    @POST("v2/app/user/experienceTicket/list")
    Observable<ResponseYY<ExperienceListResp>> experienceTicketList(@Body BaseRequestYY<ExperienceTicketListReq> base);

    /**
     * 查询体验卷使用记录
     */
    @POST("v2/app/user/experience/record")
    Observable<ResponseYY<BaseRespForList<ExperienceRecordResp>>> experienceRecord(@Body BaseRequestYY<ExperienceRecordReq> base);
}
