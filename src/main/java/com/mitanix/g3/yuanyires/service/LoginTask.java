/*
 * Static entry points for account calls: each builds a LoginService proxy from RetrofitUtil, posts
 * the given request object, turns the ResponseYY reply into its data with RespParseYY and then
 * applies RetrofitUtil.applySchedulers. Register, password login and one branch of Weixin login
 * also push the returned user into AVSDKUtil.saveProfile before the subscriber sees it. infoQuery
 * stamps the locally held session token onto the fetched user. The returned Observables are cold,
 * so no request is sent until a caller subscribes.
 */
package com.mitanix.g3.yuanyires.service;

import cn.leancloud.chatkit.utils.AVSDKUtil;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.ForgetpswReq;
import com.mitanix.g3.yuanyires.meta.req.LoginReq;
import com.mitanix.g3.yuanyires.meta.req.RegisterReq;
import com.mitanix.g3.yuanyires.meta.req.WeixinLoginReq;
import com.mitanix.g3.yuanyires.meta.resp.WeixinLoginResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import io.reactivex.Observable;

public class LoginTask {

    /**
     * Emits the NullResp data that RespParseYY extracts; the caller's request object is passed
     * straight to LoginService.forgetpsw.
     */
    public static Observable<NullResp> forgetpsw(ForgetpswReq request) {
        BaseRequestYY<ForgetpswReq> req = new BaseRequestYY<>();
        req.request = request;

        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .forgetpsw(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<UserInfo> register(RegisterReq request) {
        BaseRequestYY<RegisterReq> req = new BaseRequestYY<>();
        req.request = request;

        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .register(request)
                .map(new RespParseYY<>())
                .doOnNext(userInfo -> {
                    // Runs once per emitted user and before downstream onNext, so the chat profile
                    // (uid, name, nickname, avatar) is saved even if the subscriber ignores the
                    // result.
                    AVSDKUtil.saveProfile(userInfo.uid, userInfo.name, userInfo.nickname, userInfo.avatarUrl);
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Only forwards to login, so both names reach the same endpoint and share its profile-saving
     * step.
     */
    public static Observable<UserInfo> loginByPw(LoginReq req) {
        return login(req);
    }

    public static Observable<UserInfo> login(LoginReq request) {
        BaseRequestYY<LoginReq> req = new BaseRequestYY<>();
        req.request = request;

        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .userLogin(request)
                .map(new RespParseYY<>())
                .doOnNext(userInfo -> {
                    // Same profile save as register: every user emitted by login is written to the
                    // chat SDK before the caller receives it.
                    AVSDKUtil.saveProfile(userInfo.uid, userInfo.name, userInfo.nickname, userInfo.avatarUrl);
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Only forwards to weixinLogin, with the same conditional profile save.
     */
    public static Observable<WeixinLoginResp> loginByWeixin(WeixinLoginReq req) {
        return weixinLogin(req);
    }

    public static Observable<WeixinLoginResp> weixinLogin(WeixinLoginReq request) {
        BaseRequestYY<WeixinLoginReq> req = new BaseRequestYY<>();
        req.request = request;

        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .weixinLogin(request)
                .map(new RespParseYY<>())
                .doOnNext(resp -> {
                    // Saves the profile only when both unionid and openid are null, so a response
                    // with openid set skips the save; in this branch the nickname argument is
                    // always an empty string.
                    if(resp.unionid == null && resp.openid == null) {
                        AVSDKUtil.saveProfile(resp.uid, resp.name, "", resp.avatarUrl);
                    }
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<UserInfo> infoQuery(String uid) {
        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .infoQuery(uid)
                .map(new RespParseYY<>())
                .map(userInfo -> {
                    // Replaces whatever token came back from the server with SessionYY.getToken(),
                    // read when the user is emitted rather than when infoQuery is called, so the
                    // result carries the current session token.
                    userInfo.token = SessionYY.getToken();
                    return userInfo;
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Posts the whole UserInfo as the body and yields a NullResp; nothing here updates local
     * state.
     */
    public static Observable<NullResp> upinfo(UserInfo info) {
        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .upinfo(info)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Looks up verification data by id and returns it as a UserInfo, the same type that
     * verifiedSave posts back.
     */
    public static Observable<UserInfo> verifiedQuery(String id) {
        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .verifiedQuery(id)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
    public static Observable<NullResp> verifiedSave(UserInfo request) {
        return RetrofitUtil
                .getInstance()
                .build()
                .create(LoginService.class)
                .verifiedSave(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
