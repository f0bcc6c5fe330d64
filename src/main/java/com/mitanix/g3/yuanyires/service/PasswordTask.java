/*
 * Wraps the change-password POST in one static call. Nothing is sent until a caller subscribes.
 * Each call goes through RetrofitUtil's build and create before the request is made.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.yuanyires.meta.req.ChangePswReq;

import io.reactivex.Observable;

/**
 * Static wrapper around PasswordService, shaped like LoginTask: the answer is unwrapped with
 * RespParseYY (a server refusal becomes an error carrying its message) and has no payload.
 */
public class PasswordTask {

    /**
     * Subscribe to send the request. Success emits one NullResp, which has nothing to read. A
     * refused change arrives in onError instead, so callers handle the server's message there.
     */
    public static Observable<NullResp> changepsw(ChangePswReq request) {
        return RetrofitUtil
                .getInstance()
                .build()
                .create(PasswordService.class)
                .changepsw(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
