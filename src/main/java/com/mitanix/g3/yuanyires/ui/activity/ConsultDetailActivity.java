/*
 * Doctor home page: a refreshable list of the doctor's details, plus an advisory button. The
 * openActivity overloads put the doctor id, name, case book id, optional DoctorInfoResp and button
 * flag into an intent. onCreate reads them back, and a DoctorInfoResp overrides the id and name.
 * Pull-to-refresh asks DoctorDetailPresenter for details by did, and the presenter answers through
 * showDoctorDetail and hideLoading. Adapter callbacks open related lists or send attention
 * requests. The success callbacks patch the adapter's items in place and redraw.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.ActivityBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.ArticleBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorHomePage;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;
import com.mitanix.g3.yuanyires.ui.adapter.DoctorDetailAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.DoctorDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetailActivity extends BaseToolBarActivity<DoctorDetailPresenter> implements DoctorDetailPresenter.View {
    /**
     * Extra keys shared by openActivity and onCreate, so both sides must use the same names.
     */
    public static final String DID = "did";
    public static final String DNAME = "dname";
    public static final String DOCTOR_INFO = "doctor_info";
    public static final String CASE_BOOK_ID = "caseBookId";
    public static final String IS_SHOW_BTN_ADVISORY = "isShowBtnAdvisory";
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.btn_advisory)
    SuperButton btnAdvisory;
    Unbinder unbinder;
    DoctorDetailAdapter mAdapter;
    private DoctorInfoResp doctorInfo;
    private String did;
    private boolean isShowBtnAdvisory = false;
    private String dname;
    private String caseBookId;

    public static void openActivity(Activity activity, String did, String name) {
        openActivity(activity, did, name, null, false);
    }

    public static void openActivity(Activity activity, String did, String name, boolean isShowBtnAdvisory) {
        openActivity(activity, did, name, null, isShowBtnAdvisory);
    }

    /**
     * Name and case book id are added only when non-empty, so onCreate reads null for them
     * otherwise. The intent targets DoctorDetailActivity.
     */
    public static void openActivity(Activity activity, String did, String name, String caseBookId, boolean isShowBtnAdvisory) {
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        intent.putExtra(DID, did);
        if(!TextUtils.isEmpty(name)){
            intent.putExtra(DNAME, name);
        }
        if(!TextUtils.isEmpty(caseBookId)) {
            intent.putExtra(CASE_BOOK_ID, caseBookId);
        }
        intent.putExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        activity.startActivity(intent);
    }


    /**
     * When doctorInfo is present, onCreate takes did and the name from it and ignores the string
     * extras.
     */
    public static void openActivity(Activity activity, DoctorInfoResp doctorInfo, boolean isShowBtnAdvisory) {
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        if (doctorInfo != null) {
            intent.putExtra(DOCTOR_INFO, doctorInfo);
        }
        intent.putExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        activity.startActivity(intent);
    }

    @Override
    public DoctorDetailPresenter createPresenter() {
        return new DoctorDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        unbinder = ButterKnife.bind(this);
        setTitle("医生主页");
        Intent intent = getIntent();
        doctorInfo = intent.getParcelableExtra(DOCTOR_INFO);
        did = intent.getStringExtra(DID);
        dname = intent.getStringExtra(DNAME);
        if (doctorInfo != null) {
            did = doctorInfo.getDid();
            dname = doctorInfo.getName();
        }
        // Falls back to false when the extra is missing.
        isShowBtnAdvisory = intent.getBooleanExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        mAdapter = new DoctorDetailAdapter(new ArrayList<>());
        mAdapter.setOnActionLisenter(new DoctorDetailAdapter.OnActionLisenter() {
            @Override
            public void onQuestionMore() {

                Intent intent = new Intent(getContext(), QuestionDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) {
                    intent.putExtra("did", did);
                }
                launchActivity(intent);
            }

            @Override
            public void onDynamicMore() {
                Intent intent = new Intent(getContext(), DynamicDetailListActivity.class);
                Postcard postcard = ARouter.getInstance().build("/yuanyires/doctor_dynamic_details_list");
                if (!TextUtils.isEmpty(did)) {
                    intent.putExtra("did", did);
                    postcard.withString("did", did);
                }
                if (!TextUtils.isEmpty(dname)) {
                    intent.putExtra("dname", dname);
                    postcard.withString("dname", dname);
                }
                postcard.navigation();
            }


            @Override
            public void onDoctorColumnMore() {
                Intent intent = new Intent(getContext(), DoctorColumnDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) {
                    intent.putExtra("did", did);
                }
                launchActivity(intent);
            }

            @Override
            public void onClickFocus(String attStatus) {
                // Without a did there is nothing to follow, so the tap is ignored.
                if (!TextUtils.isEmpty(did)) {
                    presenter.addOrCancelAttention(did, attStatus);
                }
            }

            @Override
            public void onClickResume(DoctorInfoResp doctorInfo) {
                DoctorRecordActivity.openActivity(getContext(), doctorInfo);
            }

            @Override
            public void onClickArticle(ArticleBeanResp articleBeanResp) {
                Intent intent = new Intent(getContext(), DoctorColumnDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) {
                    intent.putExtra("did", did);
                }
                launchActivity(intent);
            }

            @Override
            public void onVisits() {
                Intent intent = new Intent(ConsultDetailActivity.this, VisitingFormListActivity.class);
                // Passes did under "did_key", even when it is null.
                intent.putExtra("did_key", did);
                startActivity(intent);
            }

            @Override
            public void onDynamicLike(ActivityBeanResp activityBeanResp) {

            }

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-to-refresh is used; paging is off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no did, no query is sent.
                if (!TextUtils.isEmpty(did)) {
                    presenter.queryDoctorDetailByDid(did);
                }
            }
        });
        // Starts the first load through the refresh listener.
        mSmartRefreshLayout.autoRefresh();
        btnAdvisory.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/patient/select_case_book_activity")
                    .withParcelable("doctor_info_key", this.doctorInfo)
                    .navigation(this);
        });
        // Read after the refresh is started; showDoctorDetail uses it to decide whether to show
        // the button.
        caseBookId = getIntent().getStringExtra(CASE_BOOK_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null checks cover a presenter callback that arrives after unbind has cleared the
        // views.
        if(mSmartRefreshLayout != null){
            mSmartRefreshLayout.finishRefresh();
        }
        if(mSmartRefreshLayout != null){
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showDoctorDetail(List<MultiItemEntity> result) {
        mAdapter.setNewData(result);
        for (MultiItemEntity item : result) {
            if (item instanceof DoctorInfoResp) {
                DoctorInfoResp doctorInfo = (DoctorInfoResp) item;
                this.doctorInfo = doctorInfo;
                btnAdvisory.setText("咨询 ￥ " + StringUtil.getPriceHasZore(doctorInfo.getMoney()));
                if(!TextUtils.isEmpty(caseBookId) || isShowBtnAdvisory){
                    btnAdvisory.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onAddOrCancelAttentionSuccessful(String attStatus) {
        // The attention status lives on both item types, so each matching item is updated before
        // the whole list is redrawn.
        List<MultiItemEntity> data = mAdapter.getData();
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof DoctorHomePage) {
                    ((DoctorHomePage) item).setAttStatus(attStatus);
                }
                if (item instanceof DoctorInfoResp) {
                    ((DoctorInfoResp) item).setAttStatus(attStatus);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onArticleUpdate(CollegeUserArticleResp resp) {

    }

    @Override
    public void onPraiseActivitySuccessful(String activityId) {
        List<MultiItemEntity> data = mAdapter.getData();
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof DynamicBean) {
                    DynamicBean bean = (DynamicBean) item;
                    // Only the first dynamic item with this id is marked liked, and its count is
                    // raised by one ("12" becomes "13"). A count that is not a number makes
                    // Integer.valueOf throw NumberFormatException.
                    if(activityId.equals(bean.getActivityId())){
                        bean.setFavoriteStatus("1");
                        bean.setFavorite(String.valueOf(Integer.valueOf(bean.getFavorite()) + 1));
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
