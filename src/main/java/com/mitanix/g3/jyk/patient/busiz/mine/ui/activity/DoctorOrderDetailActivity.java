/*
 * Shows a single doctor order, passed in the launching intent, as the only row of a list with
 * refresh and load more both turned off, and routes taps on that row. The first action fetches a
 * customer-service contact and opens a chat conversation with it. For an order in status WAIT_PAY,
 * the second action cancels it after confirmation and the third starts a consultation through
 * SessionPresenter. For any other status, the second action opens the doctor's detail page and the
 * third deletes the order. A successful cancel or delete closes the screen, and a tap anywhere
 * else on the row opens the doctor's detail page.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MyOrderDoctorDetailAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoYyResp;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.presenter.DoctorDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:
 * 医生订单详情界面
 */
public class DoctorOrderDetailActivity extends BaseToolBarActivity<DoctorDetailPresenter> {
    public static final String DNAME = "dname";
    public static final String DID = "did";
    public static final String CASE_BOOK_ID = "caseBookId";
    public static final String IS_SHOW_BTN_ADVISORY = "isShowBtnAdvisory";
    public static final String DOCTOR_INFO = "doctor_info";
    /**
     * Separate from the activity's presenter; only the third action on a WAIT_PAY order uses it.
     */
    private SessionPresenter sessionPresenter = new SessionPresenter();

    private boolean isAppointment = false;

    /**
     * orderInfo travels as a Serializable extra, so MyDoctorOrderInfoYyResp has to be
     * Serializable. A null or empty title makes onCreate use its default title.
     */
    public static void start(Activity activity, String title, boolean isAppointment, MyDoctorOrderInfoYyResp orderInfo) {
        Intent intent = new Intent(activity, DoctorOrderDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("isAppointment", isAppointment);
        activity.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder unbinder;
    MyOrderDoctorDetailAdapter mAdapter;
    private List<MyDoctorOrderInfoYyResp> mData;
    private MyDoctorOrderInfoYyResp mOrderInfo;

    @Override
    public DoctorDetailPresenter createPresenter() {
        return new DoctorDetailPresenter(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_doctor_detail);
        unbinder = ButterKnife.bind(this);
        // Defaults to false when the extra is absent. The value is passed both to the adapter and
        // to SessionPresenter.chat.
        isAppointment = getIntent().getBooleanExtra("isAppointment", false);
        String title = getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? "订单详情" : title;
        mOrderInfo = (MyDoctorOrderInfoYyResp) getIntent().getSerializableExtra("orderInfo");

        setTitle(title);
        mData = new ArrayList<>();
        // The list holds exactly this one order, so every position in the click handler below
        // refers to it.
        mData.add(mOrderInfo);
        mAdapter = new MyOrderDoctorDetailAdapter(mData, isAppointment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is static: both load more and refresh are disabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        mSmartRefreshLayout.setEnableRefresh(false);
        mAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyDoctorOrderInfoYyResp item = (MyDoctorOrderInfoYyResp) adapter.getData().get(position);
                // Dispatches on the clicked child's id. Any view other than the three function
                // labels falls through to the doctor detail page at the end.
                if (R.id.function1_tv == view.getId()) {
                    getChatService();

                } else if (R.id.function2_tv == view.getId()) {
                    // For the second action, the order status alone decides between cancelling and
                    // viewing the doctor.
                    if ("WAIT_PAY".equals(item.orderStatus)) {
                        ConfirmDialog
                                .getInstance("确定取消订单？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        // The activity finishes only from onNext, so a cancel call
                                        // that emits no result leaves the screen open.
                                        OnlinePayTask.orderCancel(item.orderNo)
                                                .subscribe(new NetSubscriber<NullResp>() {
                                                    @Override
                                                    public void onNext(NullResp nullResp) {
                                                        DoctorOrderDetailActivity.this.finish();
                                                    }
                                                });
                                    }
                                })
                                .show(getSupportFragmentManager(), "ConfirmDialog");
                    } else {
                        JykDoctorDetailActivity.openActivity(getContext(), item.did,item.name);
                    }
                } else if (R.id.function3_tv == view.getId()) {
                    // For the third action, a WAIT_PAY order goes to consultation; any other
                    // status deletes the order right away, with no confirmation dialog unlike
                    // cancel.
                    if ("WAIT_PAY".equals(item.orderStatus)) {
                        sessionPresenter.chat(DoctorOrderDetailActivity.this, isAppointment, item);
                    } else {
                        OnlinePayTask.orderDelete(item.orderNo)
                                .subscribe(new NetSubscriber<NullResp>() {
                                    @Override
                                    public void onNext(NullResp nullResp) {
                                        DoctorOrderDetailActivity.this.finish();
                                    }
                                });
                    }
                } else {
                    JykDoctorDetailActivity.openActivity(getContext(), item.did,item.name);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Requests a customer-service contact with appType set to 2. Loading is shown in onSubscribe
     * before the request runs, and doFinally hides it on completion, error or disposal. On
     * success, the conversation screen is opened with the returned uid as the peer id, the
     * returned name, and is_customer_service set to true.
     */
    public void getChatService() {
        CustomerChatReq chatReq = new CustomerChatReq();
        chatReq.appType = 2;
        ChatServiceTask.getChatCustomer(chatReq)
                .doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp resp) {
                        // Hides loading before launching the chat; doFinally hides it again
                        // afterwards.
                        DoctorOrderDetailActivity.this.hideLoading();
                        DoctorOrderDetailActivity.this.launchActivity(new Intent(DoctorOrderDetailActivity.this.getContext(), LCIMConversationActivity.class).putExtra(LCIMConstants.PEER_ID, resp.uid)
                                .putExtra(LCIMConstants.NAME, resp.name).putExtra("is_customer_service", true));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DoctorOrderDetailActivity.this.showLoading();
                    }
                });
    }
}
