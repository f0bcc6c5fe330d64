/*
 * Declares the Retrofit endpoints for accounts: registration, the weixinLogin call, password
 * login, password recovery, profile update, saving and querying verification, and user info
 * lookup. Request objects and UserInfo are posted directly as bodies, with no BaseRequestYY
 * envelope, and the two queries are GETs keyed by uid.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.ForgetpswReq;
import com.mitanix.g3.yuanyires.meta.req.LoginReq;
import com.mitanix.g3.yuanyires.meta.req.RegisterReq;
import com.mitanix.g3.yuanyires.meta.req.WeixinLoginReq;
import com.mitanix.g3.yuanyires.meta.resp.WeixinLoginResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {

    /**
     * A fixed "tag" header goes on register, weixinLogin, userLogin and infoQuery requests, one
     * value per call; the other methods send none.
     */
    @Headers({"tag:register"})
    @POST("v1/user/register")
    Observable<ResponseYY<UserInfo>> register(
            @Body RegisterReq registerRequest);

    @Headers({"tag:wxlogin"})
    @POST("v1/user/wx/login")
    Observable<ResponseYY<WeixinLoginResp>> weixinLogin(
            @Body WeixinLoginReq request);

    @Headers({"tag:login"})
    @POST("v1/user/login")
    Observable<ResponseYY<UserInfo>> userLogin(
            @Body LoginReq request);

    /**
     * 找回密码
     */
    @POST("v1/user/forgetpsw")
    Observable<ResponseYY<NullResp>> forgetpsw(
            @Body ForgetpswReq request);

    /**
     * 更新用户信息
     */
    @POST("v1/user/upinfo")
    Observable<ResponseYY<NullResp>> upinfo(
            @Body UserInfo info);

    /**
     * 用户认证
     */
    @POST("v1/user/verified/save")
    Observable<ResponseYY<NullResp>> verifiedSave(
            @Body UserInfo info);

    /**
     * 获取认证信息
     */
    @GET("v1/user/verified/query")
    Observable<ResponseYY<UserInfo>> verifiedQuery(
            @Query("uid") String uid);
    /**
     * 获取用户信息
     */
    @Headers({"tag:infoquery"})
    @GET("v1/user/infoQuery")
    Observable<ResponseYY<UserInfo>> infoQuery(
            @Query("uid") String uid);

}
