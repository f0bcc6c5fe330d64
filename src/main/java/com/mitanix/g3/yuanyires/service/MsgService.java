/*
 * Retrofit declarations for the message endpoints: each is a POST whose body is a BaseRequestYY
 * and whose reply is wrapped in ResponseYY, which MsgTask either unwraps or hands on as is.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.MsgListReq;
import com.mitanix.g3.yuanyires.meta.req.MsgSaveReq;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The two methods that take a raw BaseRequestYY accept any payload type, and msgSave returns a raw
 * ResponseYY, so the data part of that reply is untyped.
 */
public interface MsgService {

    // 消息分组
    @POST("v2/app/msg/category/list")
    Observable<ResponseYY<List<MsgCategoryResp>>> categoryList(@Body BaseRequestYY req);


    // 消息列表
    @POST("v2/app/msg/list")
    Observable<ResponseYY<BaseRespForList<MsgResp>>> msgList(@Body BaseRequestYY<MsgListReq> req);

    // 消息查阅
    @POST("v2/app/msg/save")
    Observable<ResponseYY> msgSave(@Body BaseRequestYY<MsgSaveReq> req);


    // 消息未读数
    @POST("v2/app/user/message/unread")
    Observable<ResponseYY<Long>> messageUnread(@Body BaseRequestYY req);

}
