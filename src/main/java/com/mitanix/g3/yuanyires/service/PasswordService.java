package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.ChangePswReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The signed-in user's password, beside LoginService's forgetpsw: posted bare, as the account calls are.
 */
public interface PasswordService {

    /**
     * 修改密码
     */
    @POST("v1/user/changepsw")
    Observable<ResponseYY<NullResp>> changepsw(
            @Body ChangePswReq request);
}
