/*
 * Shows a doctor's detail page: a list of mixed items from the presenter, plus a bottom bar for
 * consultation, visit booking and registration. The doctor comes either from a parcelled
 * DoctorInfoResp or from did/dname extras; the parcel wins when both are present, and the
 * openActivity overloads build these intents. Opening the page triggers a refresh that queries the
 * details by did. showDoctorDetail replaces the list, adopts the first DoctorInfoResp item as
 * doctorInfo, sets prices and bar visibility, and then asks for the doctor's articles.
 * onArticleUpdate appends a type-33 header followed by those articles, and the follow and like
 * callbacks edit the loaded items in place.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mitanix.g3.yuanyires.meta.CommonMultiItemEntity;
import com.mitanix.g3.yuanyires.meta.resp.ActivityBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.ArticleBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorHomePage;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.DoctorDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 医生详情页面
 */

public class JykDoctorDetailActivity extends BaseToolBarActivity<DoctorDetailPresenter>
        implements DoctorDetailPresenter.View {
    /**
     * 医生DID
     */
    public static final String DID = "did";
    /**
     * 病历本ID 变量
     */
    public static final String CASE_BOOK_ID = "caseBookId";
    /**
     * 医生名称
     */
    public static final String DNAME = "dname";
    /**
     * 医生详细信息
     */
    public static final String DOCTOR_INFO = "doctor_info";
    /**
     * 是否显示底部下单控制，默认是不显示
     */
    public static final String IS_SHOW_BTN_ADVISORY = "isShowBtnAdvisory";

    /**
     * Also serves as the default for getBooleanExtra, so a missing extra keeps the bar hidden.
     */
    private boolean isShowBtnAdvisory = false;
    @BindView(R2.id.ll_advisor_view)
    View llAdvisorView;
    @BindView(R2.id.ll_order_view)
    View llOrderView;
    @BindView(R2.id.ll_appoint)
    View ll_appoint;
    @BindView(R2.id.advisor_money_tv)
    TextView advisorMoneyTv;
    @BindView(R2.id.order_money_tv)
    TextView orderMoneyTv;
    @BindView(R2.id.payLayout)
    View payLayout;
    @BindView(R2.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * ButterKnife 解绑对象
     */
    Unbinder unbinder;
    /**
     * 详细数据适配器
     */
    JykDoctorDetailAdapter mAdapter;
    /**
     * 分享对话框
     */
    private ShareDialog shareDialog;
    /**
     * 医生Id
     */
    private String did;
    /**
     * 医生姓名
     */
    private String dname;
    /**
     * 病历本Id
     */
    private String caseBookId;
    /**
     * 医生信息
     */
    private DoctorInfoResp doctorInfo;

    /**
     * 打开医生详情页面
     *
     * @param ctx   当前Activity
     * @param did   医生ID
     * @param dname 医生名称
     */
    public static void openActivity(Activity ctx, String did, String dname) {
        // Delegates with no case book id and the order bar hidden.
        openActivity(ctx, did, dname, null, false);
    }

    /**
     * 打开医生详情页面
     *
     * @param ctx                 当前Activity
     * @param did                 医生ID
     * @param dname               医生名称
     * @param isShowBtnAdvisory   是否显示下单组件
     */
    public static void openActivity(Activity ctx, String did, String dname, boolean isShowBtnAdvisory) {
        // Delegates with no case book id.
        openActivity(ctx, did, dname, null, isShowBtnAdvisory);
    }

    /**
     * 打开医生详情页面
     *
     * @param ctx                 当前Activity
     * @param did                 医生ID
     * @param dname               医生名称
     * @param caseBookId          病历本ID
     * @param isShowBtnAdvisory   是否显示下单组件
     */
    public static void openActivity(Activity ctx, String did, String dname, String caseBookId, boolean isShowBtnAdvisory) {
        Intent intent = new Intent(ctx, JykDoctorDetailActivity.class);
        intent.putExtra(DID, did);
        // Empty values are not put, so the receiving activity reads null for them.
        if (!TextUtils.isEmpty(dname)) {
            intent.putExtra(DNAME, dname);
        }
        if (!TextUtils.isEmpty(caseBookId)) {
            intent.putExtra(CASE_BOOK_ID, caseBookId);
        }
        intent.putExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        ctx.startActivity(intent);
    }

    /**
     * 打开医生详情页面
     *
     * @param ctx            当前Activity
     * @param doctorInfo     医生数据信息
     * @param isShowBtnAdvisory   是否显示下单组件
     */
    public static void openActivity(Activity ctx, DoctorInfoResp doctorInfo, boolean isShowBtnAdvisory) {
        Intent intent = new Intent(ctx, JykDoctorDetailActivity.class);
        // A null doctorInfo leaves both the parcel and did out of the intent, so the refresh
        // listener later sends no query.
        if (doctorInfo != null) {
            intent.putExtra(JykDoctorDetailActivity.DOCTOR_INFO, doctorInfo);
        }
        intent.putExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        ctx.startActivity(intent);
    }

    @Override
    public DoctorDetailPresenter createPresenter() {
        return new DoctorDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyk_doctor_detail);
        unbinder = ButterKnife.bind(this);
        setTitle("医生详情");
        Intent intent = getIntent();
        // Anything read from the parcel overrides the did and dname extras read just below.
        doctorInfo = intent.getParcelableExtra(JykDoctorDetailActivity.DOCTOR_INFO);
        did = intent.getStringExtra(JykDoctorDetailActivity.DID);
        dname = intent.getStringExtra(JykDoctorDetailActivity.DNAME);
        if (doctorInfo != null) {
            did = doctorInfo.getDid();
            dname = doctorInfo.getName();
        }
        isShowBtnAdvisory = intent.getBooleanExtra(IS_SHOW_BTN_ADVISORY, isShowBtnAdvisory);
        // The whole bottom bar stays hidden unless the opener asked for it.
        payLayout.setVisibility(isShowBtnAdvisory ? View.VISIBLE : View.GONE);
        mAdapter = new JykDoctorDetailAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only article rows navigate; every other item type ignores the tap.
                Object item = adapter.getItem(position);
                if (item instanceof CollegeUserArticleResp.UserArticleItem) {
                    int contentId = ((CollegeUserArticleResp.UserArticleItem) item).getContentId();
                    ARouter.getInstance().build("/comm/route_college").
                            withAction("articleDetial").withString("contentId", String.valueOf(contentId))
                            .navigation(getContext());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                if (object instanceof MultiItemEntity) {
                    // Type 33 is the article header that onArticleUpdate inserts; its "more" text
                    // opens the patient home college route.
                    if (((MultiItemEntity) object).getItemType() == 33) {
                        if (view.getId() == R.id.title_more_tv) {
                            ARouter.getInstance().build("/patient/home").withAction("college").navigation(JykDoctorDetailActivity.this);
                        }
                    }
                }
                // Checked for every item type: this view id opens the evaluation list for the
                // current did.
                if (view.getId() == R.id.tv_title_more) {
                    startActivity(new Intent(getContext(), JykDoctorEvaluateListActivity.class).putExtra("did", did));
                }
            }
        });
        mAdapter.setOnActionLisenter(new JykDoctorDetailAdapter.OnActionLisenter() {
            @Override
            public void onClickFocus(String status) {
                // Without a did there is no request, so the follow state stays unchanged.
                if (!TextUtils.isEmpty(did)) {
                    presenter.addOrCancelAttention(did, status);
                }
            }

            @Override
            public void onClickResume(DoctorInfoResp item) {
            }

            @Override
            public void onVisits() {
                // Passes doctorInfo as it is now: from the intent, or replaced by the latest
                // showDoctorDetail.
                VisitingDateSelectActivity.start(getContext(), doctorInfo);
            }

            @Override
            public void onClickArticle(ArticleBeanResp item) {
                Intent intent = new Intent(getContext(), DoctorColumnDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) intent.putExtra("did", did);
                launchActivity(intent);
            }

            @Override
            public void onQuestionMore() {
                Intent intent = new Intent(getContext(), QuestionDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) intent.putExtra("did", did);
                launchActivity(intent);
            }

            @Override
            public void onDynamicMore() {
                Intent intent = new Intent(getContext(), DynamicDetailListActivity.class);
                // Navigates through the ARouter route; did and dname are added as string extras
                // only when not empty.
                Postcard p= ARouter.getInstance().build("/yuanyires/doctor_dynamic_details_list");
                if (!TextUtils.isEmpty(did)){
                    intent.putExtra("did",did);
                    p.withString("did",did);
                }
                if (!TextUtils.isEmpty(dname)) {
                    intent.putExtra("dname", dname);
                    p.withString("dname", dname);
                }
                p.navigation();
            }

            @Override
            public void onDoctorColumnMore() {
                Intent intent = new Intent(getContext(), DoctorColumnDetailListActivity.class);
                if (!TextUtils.isEmpty(did)) intent.putExtra("did", did);
                launchActivity(intent);
            }

            @Override
            public void onDynamicLike(ActivityBeanResp item) {
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more is off, so the whole page is reloaded only by refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(did)) {
                    presenter.queryDoctorDetailByDid(did);
                }
            }
        });
        // Runs the listener above, so the details load as soon as the page opens.
        mSmartRefreshLayout.autoRefresh();

        llAdvisorView.setOnClickListener(v -> {
            // All three bar handlers read doctorInfo at click time. If it is not authorised, a
            // toast is shown and nothing else happens; otherwise isGh is set before the object is
            // handed on (false here and for visit booking, true for registration).
            if (!doctorInfo.isAuth()) {
                ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                return;
            }
            doctorInfo.isGh = false;
            ARouter.getInstance().build("/patient/select_case_book_activity")
                    .withParcelable("doctor_info_key", doctorInfo).navigation(this);
        });
        ll_appoint.setOnClickListener(v -> {
            if (!doctorInfo.isAuth()) {
                ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                return;
            }
            doctorInfo.isGh = true;
            ARouter.getInstance().build("/patient/online_pay_aty")
                    .withParcelable("doctor_info_key", doctorInfo)
                    .withBoolean("gh",true)
                    .navigation(this);
        });

        llOrderView.setOnClickListener(v -> {
            if (!doctorInfo.isAuth()) {
                ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                return;
            }
            doctorInfo.isGh = false;
            VisitingDateSelectActivity.start(getContext(), doctorInfo);
        });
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

        // Finishes both animations because either one may be running; each call is skipped while
        // the field is null.
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showDoctorDetail(List<MultiItemEntity> items) {
        // Replaces the whole list, so articles from an earlier load disappear until
        // onArticleUpdate adds them again.
        mAdapter.setNewData(items);
        // Only the first DoctorInfoResp item is used because of the break below; that item becomes
        // doctorInfo for the bar's click handlers.
        for (MultiItemEntity item : items) {
            if (item instanceof DoctorInfoResp) {
                doctorInfo = (DoctorInfoResp) item;
                String consult_price = StringUtil.getPriceHasZore(doctorInfo.getConsultMoney());
                String order_price = StringUtil.getPriceHasZore(doctorInfo.getAppointmentMoney());
                // A price counts as free by the rules in isFree, e.g. "0.00" shows the free label
                // and "12.50" shows "￥ 12.50".
                if (isFree(consult_price)) {
                    advisorMoneyTv.setText("免费");
                } else {
                    advisorMoneyTv.setText("￥ " + consult_price);
                }

                if (isFree(order_price)) {
                    orderMoneyTv.setText("免费");
                } else {
                    orderMoneyTv.setText("￥ " + order_price);
                }

                int consult_v = View.GONE;
                // The consult entry is shown only when the doctor accepts users; otherwise it is
                // set to GONE on every load.
                if (doctorInfo.isAcceptUser()) {
                    consult_v = View.VISIBLE;
                }
                llAdvisorView.setVisibility(consult_v);
                Log.d("tags", "consult:" + doctorInfo.isAcceptUser());
                int order_v = View.GONE;
                if (doctorInfo.isAcceptAppointment()) {
                    order_v = View.VISIBLE;
                }
                llOrderView.setVisibility(order_v);
                //UserType 为 EXPERT_CS 时显示预约挂号区域
                if(doctorInfo.getUserType().equals("EXPERT_CS"))
                {
                    Log.d("tags", "type==="+doctorInfo.getUserType());
                    // This is the only place the registration area's visibility is set, so once
                    // shown it stays visible for the life of the page.
                    ll_appoint.setVisibility(View.VISIBLE);
                }
                // The result arrives in onArticleUpdate, which appends to the list that setNewData
                // has just installed.
                presenter.queryDoctorArticle(doctorInfo.getName());
                break;
            }
        }
    }

    /**
     * Free means empty, "0" or "0.00"; any other text, including "0.0", counts as a price.
     */
    private boolean isFree(String price) {
        if (TextUtils.isEmpty(price)) {
            return true;
        } else if ("0".equals(price)) {
            return true;
        } else if ("0.00".equals(price)) {
            return true;
        }
        return false;
    }

    @Override
    public void onAddOrCancelAttentionSuccessful(String att) {
        List<MultiItemEntity> list = mAdapter.getData();
        if (list != null) {

            // There is no break, so att is written to every DoctorHomePage and DoctorInfoResp row.
            for (MultiItemEntity m : list) {
                if (m instanceof DoctorHomePage) {
                    ((DoctorHomePage) m).setAttStatus(att);
                }

                if (m instanceof DoctorInfoResp) {
                    ((DoctorInfoResp) m).setAttStatus(att);
                }


            }


        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseActivitySuccessful(String activityId) {


        List<MultiItemEntity> list = mAdapter.getData();
        if (list != null) {
            // Only DynamicBean rows are checked, and the loop stops at the first one whose id
            // matches.
            for (MultiItemEntity m : list) {
                if (m instanceof DynamicBean) {
                    DynamicBean news = (DynamicBean) m;
                    if (activityId.equals(news.getActivityId())) {
                        news.setFavoriteStatus("1");
                        // The like count is stored as a string and raised by one, e.g. "3" becomes
                        // "4"; a non-numeric value makes Integer.valueOf throw
                        // NumberFormatException.
                        news.setFavorite(String.valueOf(Integer.valueOf(news.getFavorite()) + 1));
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onArticleUpdate(CollegeUserArticleResp response) {

        // A null response or a total of zero adds nothing and does not redraw.
        if (response != null && response.getTotalNum() > 0) {
            CommonMultiItemEntity multiItemEntity = new CommonMultiItemEntity();
            // The header goes in before the articles so that the type-33 check in the child click
            // listener finds its "more" button.
            multiItemEntity.setItemType(33);
            mAdapter.getData().add(multiItemEntity);
            mAdapter.getData().addAll(response.getUserArticleItems());
            mAdapter.notifyDataSetChanged();
        }
    }
}
