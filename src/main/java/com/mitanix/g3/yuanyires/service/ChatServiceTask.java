/*
 * Static wrappers over ChatService that build a Retrofit client through RetrofitUtil and unwrap
 * each ResponseYY envelope to its payload with RespParseYY. Each also composes
 * RetrofitUtil.applySchedulers, so callers receive the bare response type.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.ChatOverResp;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;

import io.reactivex.Observable;

/**
 * wrapper the service for father modules
 *
 */
public class ChatServiceTask {

	
	public static Observable<CustomerChatResp> getChatCustomer(CustomerChatReq req) {
		// ChatService declares its body as BaseRequestYY<CustomerChatReq>, so the caller's request
		// is placed inside that envelope.
		BaseRequestYY<CustomerChatReq> request = new BaseRequestYY<CustomerChatReq>();
		request.request = req;
		return RetrofitUtil.getInstance().build()
				.create(ChatService.class).getChatCustomer(request)
				.map(new RespParseYY<CustomerChatResp>())
				.compose(RetrofitUtil.<CustomerChatResp>applySchedulers());
	}

	public static Observable<CustomerChatResp> getChatHelper(CustomerChatReq req) {
		// Only req.orgId is sent, as a query parameter; a null req fails here before any
		// Observable is created.
		return RetrofitUtil.getInstance().build()
				.create(ChatService.class).getChatHelper(req.orgId)
				.map(new RespParseYY<CustomerChatResp>())
				.compose(RetrofitUtil.<CustomerChatResp>applySchedulers());
	}

    public static Observable<ChatOverResp> succecc(String conversationId) {
        return RetrofitUtil.getInstance().build()
                .create(ChatService.class).succecc(conversationId)
                .map(new RespParseYY<ChatOverResp>())
                .compose(RetrofitUtil.<ChatOverResp>applySchedulers());
    }
}
