/*
 * Builds BaseRequestYY bodies for MsgService and subscribes each call on Schedulers.io(). The
 * first three methods return the ResponseYY itself and apply no observeOn, so status checks,
 * unwrapping and thread switching fall to the caller. messageUnread instead unwraps to a Long with
 * RespParseYY and uses RetrofitUtil.applySchedulers.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.MsgListReq;
import com.mitanix.g3.yuanyires.meta.req.MsgSaveReq;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Needed because raw BaseRequestYY instances are passed to typed service parameters.
 */
@SuppressWarnings("unchecked")
public class MsgTask {

    // 消息分组
    public static Observable<ResponseYY<List<MsgCategoryResp>>> categoryList(int count) {
        // count goes only into setLen and no request payload is set, so categoryList(20) sends a
        // bare envelope with length 20.
        BaseRequestYY req = new BaseRequestYY();
        req.setLen(count);
        return RetrofitUtil
                .getInstance()
                .build()
                .create(MsgService.class)
                .categoryList(req)
                .subscribeOn(Schedulers.io());
    }

    // 消息列表
    public static Observable<ResponseYY<BaseRespForList<MsgResp>>> msgList(String categoryId, int count) {
        // Sets both the length and a MsgListReq carrying categoryId, so msgList("7", 10) asks for
        // category 7 with length 10.
        BaseRequestYY req = new BaseRequestYY();
        MsgListReq msgListReq = new MsgListReq();
        msgListReq.setCategoryId(categoryId);
        req.setLen(count);
        req.request = msgListReq;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(MsgService.class)
                .msgList(req)
                .subscribeOn(Schedulers.io());
    }

    // 消息查阅
    public static Observable<ResponseYY> msgSave(String id) {
        // Wraps the message id in MsgSaveReq; unlike the list calls, no length is set.
        BaseRequestYY req = new BaseRequestYY();
        MsgSaveReq msgSaveReq = new MsgSaveReq();
        msgSaveReq.setId(id);
        req.request = msgSaveReq;
        return RetrofitUtil
                .getInstance()
                .build()
                .create(MsgService.class)
                .msgSave(req)
                .subscribeOn(Schedulers.io());
    }


    //消息未读数
    public static Observable<Long> messageUnread() {
        // The envelope is posted with nothing set on it.
        BaseRequestYY req = new BaseRequestYY();
        return RetrofitUtil
                .getInstance()
                .build()
                .create(MsgService.class)
                .messageUnread(req)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

}
