/*
 * Shows a refreshable list of MyDoctorInfo entries for the signed-in user and sends taps on a
 * row's buttons to a doctor-detail lookup that ends in a chat. initData builds one
 * MyDoctorListReq, wrapped in breq, and the refresh and load-more listeners reuse it, setting the
 * offset to 0 or to the current item count before each presenter call. The presenter answers
 * through onShowDoctorList, which replaces the rows on a refresh and appends them otherwise. It
 * also answers through onGetDoctorInfoFinished, which passes a reduced DoctorInfoResp to
 * SessionPresenter.chat. Loading indicators go to the host activity when it is a
 * BaseToolBarActivity, and to the base fragment otherwise.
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
import com.mitanix.g3.jyk.patient.busiz.binding.DoctorCodeEvent;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.presenter.MyExclusiveDoctorPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MyExclusiveDoctorAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.GetProfessionLevelBySnResp;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.AbstractRecycleViewFragment;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyExclusiveDoctorFragment
        extends AbstractRecycleViewFragment<MyExclusiveDoctorPresenter, MyExclusiveDoctorAdapter>
        implements MyExclusiveDoctorPresenter.View {
    public static final String MY_DOCTOR_TYPE_EXCLUSIVE = "EXCLUSIVE";
    public static final String MY_DOCTOR_TYPE_CONSULTING = "CONSULTANT";
    public static final String MY_DOCTOR_TYPE_DEVICE = "EQUIPMENT";

    /**
     * Backing list handed to the adapter in createAdapter; the load-more listener uses its size as
     * the next paging offset.
     */
    private List<MyDoctorInfo> dataList = new ArrayList<>();
    /**
     * The same request and its wrapper are reused for every page, so each listener must set the
     * offset on both before calling the presenter.
     */
    BaseRequestYY<MyDoctorListReq> breq = new BaseRequestYY<>();
    MyDoctorListReq req = new MyDoctorListReq();
    private GetProfessionLevelBySnResp getProfessionLevelBySnResp;
    /**
     * Filled from the "isSelectDoctor" argument in onViewCreated and passed to the adapter; in
     * avatarClick it chooses between binding the doctor and looking up its details.
     */
    boolean isSelectDoctor = false;
    private SessionPresenter sessionPresenter = new SessionPresenter();

    /**
     * Stores the profession-level response and the case book id only when they are non-null or
     * non-empty, so initData can read back null for the response.
     */
    public static MyExclusiveDoctorFragment getInstance(String relationType, GetProfessionLevelBySnResp getProfessionLevelBySnResp,String caseBookId,boolean isSelecter ) {
        MyExclusiveDoctorFragment instance = new MyExclusiveDoctorFragment();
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
    /**
     * Stores only the selection flag, so initData finds no profession-level response and leaves
     * the level fields of req unset.
     */
    public static MyExclusiveDoctorFragment getInstance(boolean isSelectDoctor) {
        MyExclusiveDoctorFragment instance = new MyExclusiveDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectDoctor", isSelectDoctor);
        instance.setArguments(bundle);
        return instance;
    }
    @Override
    protected MyExclusiveDoctorAdapter createAdapter() {
        return new MyExclusiveDoctorAdapter(dataList, isSelectDoctor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before calling super so that code the base class runs from there sees the
        // argument value rather than the default false; a missing key also yields false.
        this.isSelectDoctor = getArguments().getBoolean("isSelectDoctor");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the fragment came from the boolean factory or was given no response; the level
        // fields are then left untouched.
        getProfessionLevelBySnResp = getArguments().getParcelable("get_profession_level_by_sn_resp");

        if(getProfessionLevelBySnResp!=null){
            req.doctorProfessionLevel = getProfessionLevelBySnResp.getDoctorProfessionLevel();
            req.nurseProfessionLevel = getProfessionLevelBySnResp.getNurseProfessionLevel();
        }

        req.type = "";
        // The list is scoped to the cid that RelationUtil returns for the current user's uid.
        req.cid = RelationUtil.getCid(SessionYY.userInfo.uid);
        breq.request = req;


        // Offset 0 requests the first page; onShowDoctorList then clears the old rows because the
        // layout is still refreshing when the result arrives.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            req.setLen(0);
            breq.setLen(0);
            presenter.getDoctorList(breq);
        });
        // Continues after the rows already loaded: with 20 rows shown, the next request asks from
        // offset 20.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            req.setLen(dataList.size());
            breq.setLen( dataList.size());
            presenter.getDoctorList(breq);
        });

        // Load-more starts disabled; autoRefresh then fires the refresh listener to fetch the
        // first page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.autoRefresh();


        // On a plain item click the two buttons only toast their position; any other view opens
        // the detail screen with the row's did and name.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyDoctorInfo item = (MyDoctorInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.order_tv:

                        ToastUtils.showShort("order_tv " + position);
                        break;
                    case R.id.contact_tv:
                        ToastUtils.showShort("contact_tv " + position);
                        break;

                    default:
                        JykDoctorDetailActivity.openActivity(getActivity(), item.did, item.name);
                        break;
                }

            }
        });

        // Both buttons start the same detail lookup, and its result comes back through
        // onGetDoctorInfoFinished; other views open the detail screen.
        mAdapter.setOnActionListener(new MyExclusiveDoctorAdapter.OnActionListener() {
            @Override
            public void onActionListener(MyDoctorInfo item, View view) {
                switch (view.getId()) {
                    case R.id.order_tv:
                        queryDoctorDetailByDid(item);
                        break;
                    case R.id.contact_tv:
                        queryDoctorDetailByDid(item);
                        break;

                    default:
                        JykDoctorDetailActivity.openActivity(getActivity(), item.did, item.name);
                        break;
                }
            }
        });

        mRecyclerView.addItemDecoration(RecycleViewDivider.getInstance(getContext()));

    }

    /**
     * In selection mode a doctor is bound only when acceptUser equals "yes", which posts
     * DoctorCodeEvent and closes the host activity; otherwise an alert is shown. Outside selection
     * mode it starts the detail lookup.
     */
    private void avatarClick(MyDoctorInfo myDoctorInfo) {
        if (isSelectDoctor) {
            //绑定医生
            if(TextUtils.equals(myDoctorInfo.acceptUser,"yes")){
                EventBus.getDefault().post(new DoctorCodeEvent(myDoctorInfo.did,myDoctorInfo.name));
                getActivity().finish();
            }else {
                //该医生暂时不支持绑定
                DialogUtil.showSureAlert(getActivity(), myDoctorInfo.name + "医生暂时不支持绑定，为了给您提供更好的服务，请您绑定其他医生或者联系客户");
            }

        } else {
            queryDoctorDetailByDid(myDoctorInfo);
        }
    }

    /**
     * currentUid starts as SessionYY.getUid() and is replaced by SessionYY.userInfo.uid only when
     * that value is non-empty; the row's did and cid go along with it.
     */
    private void queryDoctorDetailByDid(MyDoctorInfo myDoctorInfo) {
        String currentUid = SessionYY.getUid();
        if (!TextUtils.isEmpty(currentUid)) {
            currentUid = SessionYY.userInfo.uid;
        }
        presenter.queryDoctorDetailByDid(myDoctorInfo.did, myDoctorInfo.cid, currentUid);
    }

    /**
     * Copies eight fields from the response into a new DoctorInfoResp and opens a chat through
     * SessionPresenter; the host activity must be a BaseToolBarActivity or the cast throws.
     */
    @Override
    public void onGetDoctorInfoFinished(DoctorInfoResp resp , String getCaseBookByConsult) {
        DoctorInfoResp doctorItemResp  = new DoctorInfoResp();
        doctorItemResp.setDid( resp.getDid() );
        doctorItemResp.setName( resp.getName() );
        doctorItemResp.setDepartment( resp.getDepartment() );
        doctorItemResp.setHospital( resp.getHospital() );
        doctorItemResp.setAddress(resp.getAddress());
        doctorItemResp.setMoney(resp.getMoney());
        doctorItemResp.setProfessionLevelName(resp.getProfessionLevelName());
        doctorItemResp.setFaceUrl(resp.getFaceUrl());


        String currentUid = SessionYY.getUid();
        if (!TextUtils.isEmpty(currentUid)) {
            currentUid = SessionYY.userInfo.uid;
        }
        QueryRelationReq queryRelationReq = new QueryRelationReq();
        queryRelationReq.uid = SessionYY.userInfo.uid;
        sessionPresenter.chat((BaseToolBarActivity) getActivity() , doctorItemResp , null);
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

    /**
     * Routes the loading indicator to the host activity when it is a BaseToolBarActivity, and to
     * the base fragment otherwise.
     */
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
     * Besides hiding the loading indicator, this also ends both the refresh and the load-more
     * animations, so neither stays active after the presenter reports completion.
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
    public MyExclusiveDoctorPresenter createPresenter() {
        return new MyExclusiveDoctorPresenter(this);
    }


    /**
     * Null data leaves the rows as they are but still notifies the adapter. A refresh clears the
     * rows before appending, so an empty page empties the list. A load-more appends: 20 rows plus
     * a page of 10 gives 30.
     */
    @Override
    public void onShowDoctorList(List<MyDoctorInfo> data) {

        if (data != null) {

            if (mSmartRefreshLayout.isRefreshing()) {
                mAdapter.getData().clear();
                mSmartRefreshLayout.finishRefresh();
            } else {
                if (!data.isEmpty()) {
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            mAdapter.getData().addAll(data);

        }
        mAdapter.notifyDataSetChanged();

    }

}
