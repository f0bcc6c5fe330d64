package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.ChatOverResp;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *   define interfaces
 *
 */
public interface ChatService {
	
	// 获取客服
	@POST("v2/app/customer/service/get")
	Observable<ResponseYY<CustomerChatResp>> getChatCustomer(@Body BaseRequestYY<CustomerChatReq> req);

	// 获取小助手(咨询客服)
	@GET("v1/chat/user/helper")
	Observable<ResponseYY<CustomerChatResp>> getChatHelper(@Query("orgId") int orgId);

    // 会话完成
    @GET("v1/doctor/succecc")
    Observable<ResponseYY<ChatOverResp>> succecc(@Query("conversationId") String conversationId);
}
