package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.PraiseActivityRep;

import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the doctor "discover" section that change data. The list reads live in
 * DoctorService.
 */
public interface DiscoverService {
    /**
     * 动态点赞. The reply carries no payload, so only the envelope's code is read.
     */
    @POST("v2/app/doctor/discover/praiseActivity")
    Observable<ResponseYY> praiseActivity(@Body BaseRequestYY<PraiseActivityRep> request);

    /**
     * 文章详情: request holds "articleId" and "uid"; the reply is the article with the reader's
     * collection status.
     */
    @POST("v2/app/doctor/discover/articleDetail")
    Observable<ResponseYY<ArticleResp>> articleDetail(@Body BaseRequestYY<Map<String, String>> request);

    /**
     * 收藏/取消收藏文章: request holds "articleId", "uid" and "status" ("1" collect, "2" cancel).
     */
    @POST("v2/app/doctor/discover/addOrCancelCollection")
    Observable<ResponseYY> addOrCancelCollection(@Body BaseRequestYY<Map<String, String>> request);
}
