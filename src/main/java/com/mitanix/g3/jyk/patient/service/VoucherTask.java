/*
 * Static helpers that call VoucherService and hand back the ResponseYY envelopes as they arrive,
 * so callers check the envelope and read the payload themselves. Each method gets a Retrofit from
 * RetrofitUtil, creates the VoucherService proxy and applies subscribeOn(Schedulers.io()), so the
 * subscription starts on RxJava's io scheduler. No observeOn is applied here, so this class never
 * moves results to the main thread; UI callers must switch threads themselves. Most methods accept
 * a prebuilt BaseRequestYY, while payList and useExperienceTicket build the wrapper themselves.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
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
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VoucherTask {
    //分页查询购物券
    public static Observable<ResponseYY<CouponResp>> couponList(BaseRequestYY<CouponListReq> base) {
        // couponList and chatVoucherList post the same CouponListReq type to different endpoints;
        // the caller fills the paging fields in the passed wrapper.
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .couponList(base)
                .subscribeOn(Schedulers.io());
    }

    //分页查询网络诊疗代金券
    public static Observable<ResponseYY<AdvisoryCouponResp>> chatVoucherList(BaseRequestYY<CouponListReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .chatVoucherList(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 支付页优惠券
     */
    public static Observable<ResponseYY<List<AdvisoryCouponResp.AdvisoryCouponBean>>> payList(CouponPayListReq req) {
        // Wraps the bare CouponPayListReq itself, unlike the neighbouring methods that receive a
        // ready BaseRequestYY.
        BaseRequestYY<CouponPayListReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .payList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查询体验卷可用的送货地址列表
     */
    public static Observable<ResponseYY<BaseRespForList<ExperienceAddressResp>>> experienceAddress(BaseRequestYY<ExperienceAddressReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .experienceAddress(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查询体验卷列表
     */
    public static Observable<ResponseYY<ExperienceListResp>> experienceTicketList(BaseRequestYY<ExperienceTicketListReq> base) {
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .experienceTicketList(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the whole request from just a ticket id; the returned ResponseYY is raw, matching
     * VoucherService.useExperienceTicket.
     */
    public static Observable<ResponseYY> useExperienceTicket(String ticketId) {
        BaseRequestYY<UseExperienceTicketReq> base = new BaseRequestYY<>();
        UseExperienceTicketReq useExperienceTicketReq = new UseExperienceTicketReq();
        useExperienceTicketReq.setTicketId(ticketId);
        base.request = useExperienceTicketReq;
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .useExperienceTicket(base)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查询体验卷使用记录
     */
    public static Observable<ResponseYY<BaseRespForList<ExperienceRecordResp>>> experienceRecord(BaseRequestYY<ExperienceRecordReq> base) {
        // Same pattern as experienceAddress: the BaseRespForList page comes back inside the
        // unparsed envelope.
        return RetrofitUtil.getInstance().build()
                .create(VoucherService.class)
                .experienceRecord(base)
                .subscribeOn(Schedulers.io());
    }
}
