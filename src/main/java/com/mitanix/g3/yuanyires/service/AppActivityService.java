/*
 * Declares the Retrofit endpoints for advertising positions, share pictures, activity detail and
 * joining, sign-in lists, notification lists and coupons. Every method returns an RxJava
 * Observable of the server's ResponseYY envelope.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Activity;
import com.mitanix.g3.yuanyires.meta.Coupon;
import com.mitanix.g3.yuanyires.meta.resp.ActivityJoinResp;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.SignResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AppActivityService {

    /**
     * A path starting with "/" resolves against the host root and drops any path of the Retrofit
     * base URL, while relative paths such as "v1/coupon/user/list" are appended to it. A null
     * orgId leaves the header out.
     */
    @GET("/college/v1/advertising/position/{position}")
    Observable<ResponseYY<List<ActivityResp>>> getActivitys(@Path("position") String position, @Header("orgId") String orgId);

    @GET("/sharePic")
    Observable<ResponseYY<List<ActivityResp>>> getSharePic();

    @GET("/api/v1/activity/{activityId}")
    Observable<ResponseYY<Activity>> getActivityDetail(@Path("activityId") String activityId);

    /**
     * The caller supplies the whole relative path, and encoded = true inserts it unescaped, so
     * "a/b" stays two segments. Each map entry becomes a form field, and Retrofit rejects null
     * keys or values.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseYY<ActivityJoinResp>> joinActivitysByPostText(@Path(value = "path", encoded = true) String path
            , @FieldMap Map<String, String> params);

    @POST("v2/app/spread/activity/sign/list")
    Observable<ResponseYY<BaseRespForList<SignResp>>> signList(@Body BaseRequestYY baseRequestYY);

    @POST("api/v1/activity/list")
    Observable<ResponseYY<BaseRespForList<Activity>>> getNotifyList(@Body Activity param);

    @POST("/api/product/detail")
    Observable<ResponseYY<Coupon>> getCouponDetail(@Body Coupon param);

    @POST("v1/coupon/user/list")
    Observable<ResponseYY<ArrayList<Coupon>>> getCouponList(@Body BaseRequestYY baseRequestYY);
}
