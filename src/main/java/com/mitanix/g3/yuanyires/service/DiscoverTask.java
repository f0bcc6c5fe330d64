/*
 * Each method wraps its payload in a new BaseRequestYY and creates a DiscoverService from
 * RetrofitUtil on every call. The returned Observable sends nothing until it is subscribed. The
 * write calls and the detail read differ in what they do afterwards, so swapping one for another
 * changes both the emitted type and the thread the subscriber runs on.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.PraiseActivityRep;

import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points over DiscoverService. Like DoctorTask.addOrCancelAttention, the envelope is
 * returned as received with only subscribeOn(io), so the caller checks resCode and picks its own
 * observe thread.
 */
public class DiscoverTask {

    public static Observable<ResponseYY> praiseActivity(PraiseActivityRep rep) {
        BaseRequestYY<PraiseActivityRep> request = new BaseRequestYY<>();
        request.request = rep;
        // Without an observeOn from the caller, the envelope is also delivered on the io thread.
        return RetrofitUtil.getInstance().build().create(DiscoverService.class)
                .praiseActivity(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unwraps the envelope, so subscribers receive the article itself on the main thread.
     */
    public static Observable<ArticleResp> articleDetail(String articleId, String uid) {
        Map<String, String> map = new HashMap<>();
        // Both keys are always put, even when a value is null.
        map.put("articleId", articleId);
        map.put("uid", uid);
        BaseRequestYY<Map<String, String>> request = new BaseRequestYY<>();
        request.request = map;
        return RetrofitUtil.getInstance().build().create(DiscoverService.class)
                .articleDetail(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * status "1" collects the article and "2" cancels; the envelope is returned as received.
     */
    public static Observable<ResponseYY> addOrCancelCollection(String articleId, String uid, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("uid", uid);
        // status is passed through unchecked, so a value other than "1" or "2" reaches the server
        // as it is.
        map.put("status", status);
        BaseRequestYY<Map<String, String>> request = new BaseRequestYY<>();
        request.request = map;
        return RetrofitUtil.getInstance().build().create(DiscoverService.class)
                .addOrCancelCollection(request)
                .subscribeOn(Schedulers.io());
    }
}
