package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.AuthQuery;
import com.mitanix.g3.yuanyires.meta.req.AuthSaveReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for the certification photos (one AuthQuery per photo type).
 */
public interface IdentificationService {
    /**
     * 查询认证资料: only request.uid is read; the reply lists the stored photos of that user.
     */
    @POST("v2/app/user/auth/query")
    Observable<ResponseYY<List<AuthQuery>>> authQuery(@Body BaseRequestYY<AuthSaveReq> request);

    /**
     * 保存认证资料: replaces the stored photos of request.uid with request.data.
     */
    @POST("v2/app/user/auth/save")
    Observable<ResponseYY<NullResp>> authSave(@Body BaseRequestYY<AuthSaveReq> request);
}
