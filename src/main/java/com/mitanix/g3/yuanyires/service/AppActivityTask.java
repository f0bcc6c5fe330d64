/*
 * Static wrappers that build a Retrofit client through RetrofitUtil, create AppActivityService and
 * return its Observable. getActivitys and getSharePic unwrap the ResponseYY envelope with
 * RespParseYY and compose applySchedulers. The other methods return the envelope itself, either
 * with applySchedulers, with only subscribeOn(Schedulers.io()), or with no scheduler.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Activity;
import com.mitanix.g3.yuanyires.meta.Coupon;
import com.mitanix.g3.yuanyires.meta.resp.ActivityJoinResp;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.SignResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class AppActivityTask {

    public static Observable<List<ActivityResp>> getActivitys(String position, String orgId) {
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).getActivitys(position,orgId)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.<List<ActivityResp>>applySchedulers());
    }

    public static Observable<List<ActivityResp>> getSharePic() {
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).getSharePic()
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.<List<ActivityResp>>applySchedulers());
    }

    /**
     * Unlike getActivitys, no RespParseYY map is applied, so the subscriber receives the whole
     * ResponseYY and must take the Activity out of it.
     */
    public static Observable<ResponseYY<Activity>> getActivityDetail(String activityId) {
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).getActivityDetail(activityId)
                .compose(RetrofitUtil.<ResponseYY<Activity>>applySchedulers());
    }

    /**
     * No parsing and no scheduler are applied here, so threading depends on the caller and on how
     * the Retrofit call adapter is set up.
     */
    public static Observable<ResponseYY<ActivityJoinResp>> joinActivitysByPostText(String path, Map<String, String> params) {
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).joinActivitysByPostText(path, params);
    }

    public static Observable<ResponseYY<BaseRespForList<SignResp>>> signList(int len) {
        BaseRequestYY baseRequestYY = new BaseRequestYY();
        // Only len is set on the raw BaseRequestYY. With subscribeOn(Schedulers.io()) and no
        // observeOn, results arrive off the calling thread unless the caller adds observeOn.
        baseRequestYY.setLen(len);
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).signList(baseRequestYY)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<ResponseYY<BaseRespForList<Activity>>> getNotifyList(Activity activity) {
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).getNotifyList(activity)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<ResponseYY<Coupon>> getCouponDetail(String prodId) {
        // The wrapper only holds the Coupon while prodId is set; the body sent is the bare Coupon,
        // not the BaseRequestYY envelope that getCouponList sends.
        BaseRequestYY<Coupon> baseRequestYY =new BaseRequestYY<>();
        baseRequestYY.request =new Coupon();
        baseRequestYY.request.prodId = prodId;
        return RetrofitUtil.getInstance().build()
                .create(AppActivityService.class).getCouponDetail(baseRequestYY.request)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<ResponseYY<ArrayList<Coupon>>> getCouponList() {
        Retrofit retrofit = RetrofitUtil.getInstance().build();
        BaseRequestYY<Coupon> baseRequestYY =new BaseRequestYY<>();
        baseRequestYY.request =new Coupon();
        // The uid is read from SessionYY when this method is called, not at subscription.
        // SessionYY.userInfo must therefore already be set, or a NullPointerException is thrown
        // before any Observable is returned.
        baseRequestYY.request.uid = SessionYY.userInfo.uid;
        AppActivityService service = retrofit.create(AppActivityService.class);
        return service.getCouponList(baseRequestYY)
                .subscribeOn(Schedulers.io());
    }
}
