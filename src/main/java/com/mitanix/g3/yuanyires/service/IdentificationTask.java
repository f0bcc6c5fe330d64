/*
 * Wraps the two certification calls. authQuery builds an AuthSaveReq holding only the uid, while
 * authSave sends the caller's AuthSaveReq unchanged. Each call wraps its request in BaseRequestYY
 * and creates IdentificationService, and nothing is sent until subscription.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.yuanyires.meta.req.AuthQuery;
import com.mitanix.g3.yuanyires.meta.req.AuthSaveReq;

import io.reactivex.Observable;

import java.util.List;

/**
 * Static entry points over IdentificationService. Both unwrap the envelope through RespParseYY
 * and apply RetrofitUtil.applySchedulers, so subscribers get the payload on the main thread.
 */
public class IdentificationTask {

    public static Observable<List<AuthQuery>> authQuery(String uid) {
        // The save request type is reused here with only uid set.
        AuthSaveReq req = new AuthSaveReq();
        req.uid = uid;
        BaseRequestYY<AuthSaveReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IdentificationService.class)
                .authQuery(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<NullResp> authSave(AuthSaveReq req) {
        BaseRequestYY<AuthSaveReq> request = new BaseRequestYY<>();
        // req is sent as given, so the caller must fill both uid and data.
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IdentificationService.class)
                .authSave(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
