/*
 * Loads the patient's invite list for a view and reports the result back through it. queryData
 * builds the request from the session uid, a fixed user type and an optional name filter, then
 * shows loading. On success it hides loading and hands the response to setData. On error it hides
 * loading and shows the message as a short toast.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.yuanyires.meta.req.UserInviteListReq;
import com.mitanix.g3.yuanyires.meta.resp.UserInviteListResp;
import com.mitanix.g3.yuanyires.service.CommTask;

public class InviteListPresenter extends BasePresenter<InviteListPresenter.View>{

	public interface View extends BaseView{
		void setData(UserInviteListResp data);
	}

	public InviteListPresenter(View view) {
		super(view);
	}

	/**
	 * name must not be null, because its length is read. An empty string sends no name filter,
	 * while any other value is copied into the request.
	 */
	public void queryData(int len,String name){
		UserInviteListReq req = new UserInviteListReq();
		req.setLen(len) ;
		req.uid = SessionYY.getUid();
		req.userType = "PATIENT";
		if (name.length()!=0){
			req.name = name;
		}
		// Loading is shown before the call and hidden on both the success path and the error path.
		view.showLoading();
		CommTask.userInviteList(req).subscribe(new NetSubscriber<UserInviteListResp>(){
			@Override
			public void onNext(UserInviteListResp userInviteListResp) {
				view.hideLoading();
				view.setData(userInviteListResp);
			}

			@Override
			protected void onError(String code, String msg) {
				super.onError(code, msg);
				view.hideLoading();
				ToastUtils.showShort(msg);
			}
		});
	}
}
