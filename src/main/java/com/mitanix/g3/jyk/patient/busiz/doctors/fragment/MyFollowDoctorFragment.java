/*
 * Shows the user's followed doctors as UserFollowBean rows in a paged, refreshable list, and lets
 * each row book a visit or start a chat once the presenter has fetched that doctor's details.
 * Refresh and load-more call presenter.getDoctorList with offset 0 or the current row count.
 * onShowDoctorList replaces or appends the rows, enables load-more after a refresh, and disables
 * it when a page comes back null or empty. isClickOrder records which button was tapped before the
 * lookup. onGetDoctorInfoFinished reads it to open VisitingDateSelectActivity or
 * SessionPresenter.chat, and does so only for a response whose isAuth() is true.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.presenter.MyFollowDoctorPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MyFollowDoctorAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.GetProfessionLevelBySnResp;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.AbstractRecycleViewFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.UserFollowListResp;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.activity.VisitingDateSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class MyFollowDoctorFragment extends AbstractRecycleViewFragment<MyFollowDoctorPresenter, MyFollowDoctorAdapter>
		implements MyFollowDoctorPresenter.View {
	public static final String MY_DOCTOR_TYPE_EXCLUSIVE = "EXCLUSIVE";
	public static final String MY_DOCTOR_TYPE_CONSULTING = "CONSULTANT";
	public static final String MY_DOCTOR_TYPE_DEVICE = "EQUIPMENT";
	
	/**
	 * Backing list given to the adapter; its size is the offset for the next page.
	 */
	private List<UserFollowListResp.UserFollowBean> dataList = new ArrayList<>();
	BaseRequestYY<MyDoctorListReq> breq = new BaseRequestYY<>();
	MyDoctorListReq req = new MyDoctorListReq();
	private GetProfessionLevelBySnResp getProfessionLevelBySnResp;
	boolean isSelectDoctor = false;
	private SessionPresenter sessionPresenter = new SessionPresenter();
	
	/**
	 * Stores the profession-level response and the case book id only when they are present, so
	 * initData may read back null.
	 */
	public static MyFollowDoctorFragment getInstance(String relationType , GetProfessionLevelBySnResp getProfessionLevelBySnResp , String caseBookId , boolean isSelecter ) {
		MyFollowDoctorFragment instance = new MyFollowDoctorFragment();
		Bundle bundle = new Bundle();
		if (getProfessionLevelBySnResp!=null) {
			bundle.putParcelable("get_profession_level_by_sn_resp", getProfessionLevelBySnResp);
		}
		if (!TextUtils.isEmpty(caseBookId)) {
			bundle.putString("case_book_id" , caseBookId);
		}
		instance.setArguments(bundle);
		return instance;
	}
	public static MyFollowDoctorFragment getInstance(boolean isSelectDoctor) {
		MyFollowDoctorFragment instance = new MyFollowDoctorFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSelectDoctor", isSelectDoctor);
		instance.setArguments(bundle);
		return instance;
	}
	@Override
	protected MyFollowDoctorAdapter createAdapter() {
		return new MyFollowDoctorAdapter(dataList, isSelectDoctor);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Assigned before calling super so that code run from the base class sees the argument
		// value rather than the default false.
		this.isSelectDoctor = getArguments().getBoolean("isSelectDoctor");
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		getProfessionLevelBySnResp = getArguments().getParcelable("get_profession_level_by_sn_resp");
		
		if(getProfessionLevelBySnResp!=null){
			req.doctorProfessionLevel = getProfessionLevelBySnResp.getDoctorProfessionLevel();
			req.nurseProfessionLevel = getProfessionLevelBySnResp.getNurseProfessionLevel();
		}
		
		req.type = "";
		req.cid = RelationUtil.getCid(SessionYY.userInfo.uid);
		breq.request = req;
		
		
		// Offset 0 reloads from the start; onShowDoctorList clears the old rows because the layout
		// is still refreshing.
		mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
			presenter.getDoctorList(0);
		});
		// With 15 rows shown, the next call asks from offset 15.
		mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			presenter.getDoctorList(dataList.size());
		});
		
		// Disabled until the first refresh delivers rows; onShowDoctorList turns it on after a
		// refresh.
		mSmartRefreshLayout.setEnableLoadMore(false);
		mSmartRefreshLayout.autoRefresh();
		
		
		// The two buttons do nothing on a plain item click; any other view opens the detail screen
		// with the bean's getUid() as the doctor id.
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				UserFollowListResp.UserFollowBean item = (UserFollowListResp.UserFollowBean) adapter.getData().get(position);
				switch (view.getId()) {
					case R.id.order_tv:
						break;
					case R.id.contact_tv:
						break;
					
					default:
						JykDoctorDetailActivity.openActivity(getActivity(), item.getUid(), item.getName());
						break;
				}
				
			}
		});
		
		// The flag is set before the lookup because the asynchronous result in
		// onGetDoctorInfoFinished reads it to choose booking or chat.
		mAdapter.setOnActionListener(new MyFollowDoctorAdapter.OnActionListener() {
			@Override
			public void onActionListener(UserFollowListResp.UserFollowBean item, View view) {
				switch (view.getId()) {
					case R.id.order_tv:
						isClickOrder = true;
						queryDoctorDetailByDid(item);
						break;
					case R.id.contact_tv:
						isClickOrder = false;
						queryDoctorDetailByDid(item);
						break;
					
					default:
						JykDoctorDetailActivity.openActivity(getActivity(), item.getUid(), item.getName());
						break;
				}
			}
		});
		
		mRecyclerView.addItemDecoration(RecycleViewDivider.getInstance(getContext()));
		
	}
	
	private void avatarClick(UserFollowListResp.UserFollowBean myDoctorInfo) {
		queryDoctorDetailByDid(myDoctorInfo);
	}
	/**
	 * Holds the choice from the most recent button tap and is shared between the action listener
	 * and the detail callback.
	 */
	private boolean isClickOrder;
	/**
	 * Only the bean's getUid() goes to the presenter as the doctor id.
	 */
	private void queryDoctorDetailByDid(UserFollowListResp.UserFollowBean myDoctorInfo) {
		String currentUid = SessionYY.getUid();
		if (!TextUtils.isEmpty(currentUid)) {
			currentUid = SessionYY.userInfo.uid;
		}
		presenter.queryDoctorDetailByDid(myDoctorInfo.getUid() );
	}
	
	/**
	 * For a doctor whose response reports isAuth(), an order tap opens the visit-date picker and
	 * returns; a contact tap opens a chat, which needs the host to be a BaseToolBarActivity for
	 * the cast. Any other response shows a toast instead.
	 */
	@Override
	public void onGetDoctorInfoFinished(DoctorInfoResp resp , String getCaseBookByConsult) {
		if(resp.isAuth()){
			if(isClickOrder){
				VisitingDateSelectActivity.start(getContext(),resp);
				return;
			}
			QueryRelationReq queryRelationReq = new QueryRelationReq();
			queryRelationReq.uid = SessionYY.userInfo.uid;
			sessionPresenter.chat((BaseToolBarActivity) getActivity() , resp , null);
		}else {
			ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
		}
	}
	/**
	 * A null session response is ignored; otherwise the conversation screen opens with the
	 * response's did as the peer id.
	 */
	@Override
	public void onGetSessionIdFinished(DoctorItemSessionGetResp sessionResp) {
		if (sessionResp != null) {
			Intent intent = new Intent(getContext(), LCIMConversationActivity.class);
			intent.putExtra(LCIMConstants.PEER_ID, sessionResp.did);
			startActivity(intent);
		}
	}
	
	@Override
	public void showLoading(String text) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseToolBarActivity) {
			((BaseToolBarActivity) activity).showLoading(text);
		} else {
			super.showLoading(text);
		}
	}
	
	@Override
	public void showLoading() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseToolBarActivity) {
			((BaseToolBarActivity) activity).showLoading();
		} else {
			super.showLoading();
		}
	}
	
	/**
	 * Also ends both refresh and load-more animations, so onShowDoctorList calling it leaves
	 * neither indicator active.
	 */
	@Override
	public void hideLoading() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseToolBarActivity) {
			((BaseToolBarActivity) activity).hideLoading();
		} else {
			super.hideLoading();
		}
		mSmartRefreshLayout.finishRefresh();
		mSmartRefreshLayout.finishLoadMore();
	}
	
	@Override
	public MyFollowDoctorPresenter createPresenter() {
		return new MyFollowDoctorPresenter(this);
	}
	
	
	/**
	 * A refresh clears the rows and enables load-more; a null or empty page then disables it. For
	 * example, a refresh returning 10 rows enables paging, and a later empty page turns it off. A
	 * refresh that returns nothing leaves the list empty with load-more off.
	 */
	@Override
	public void onShowDoctorList(List<UserFollowListResp.UserFollowBean> data) {
		
		if (mSmartRefreshLayout.isRefreshing()) {
			mAdapter.getData().clear();
			mSmartRefreshLayout.finishRefresh();
			mSmartRefreshLayout.setEnableLoadMore(true);
		} else {
			mSmartRefreshLayout.finishLoadMore();
		}
		hideLoading();
		if (data!=null && !data.isEmpty()) {
			mAdapter.getData().addAll(data);
		}else {
			mSmartRefreshLayout.setEnableLoadMore(false);
		}
		mAdapter.notifyDataSetChanged();
		
	}
}
