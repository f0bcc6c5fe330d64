/*
 * Shows the patient's doctor consultation or appointment orders as a paged, pull-to-refresh list
 * and runs the per-order actions behind each row's buttons. getInstance stores the appointment
 * flag in the arguments, onViewCreated reads it, and initData builds the request, wires refresh
 * and load-more to MyOrderDoctorPresenter.getDoctorList and starts the first refresh. The
 * presenter answers through setData, which merges each page into the adapter's list and ends the
 * refresh or load-more gesture. Row actions such as cancelling, deleting or refunding an order
 * call OnlinePayTask and then reload from the first page through refreshData.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.presenter.MyOrderDoctorPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MyOrderDoctorAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.resp.GetProfessionLevelBySnResp;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.AbstractRecycleViewFragment;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoListResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoYyResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorEvaluateActivity;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面中的咨询界面 list view
 */
public class MyOrderDoctorFragment
        extends AbstractRecycleViewFragment<MyOrderDoctorPresenter, MyOrderDoctorAdapter>
        implements MyOrderDoctorPresenter.View {

    public static final String MY_DOCTOR_TYPE_EXCLUSIVE = "EXCLUSIVE";
    public static final String MY_DOCTOR_TYPE_DEVICE = "EQUIPMENT";
    public static final String MY_DOCTOR_TYPE_CONSULTING = "CONSULTANT";


    /**
     * List handed to the adapter at creation; its size is the offset asked for when the next page
     * is loaded.
     */
    private List<MyDoctorOrderInfoYyResp> dataList = new ArrayList<>();
    BaseRequestYY<MyDoctorListReq> breq = new BaseRequestYY<>();
    /**
     * Filled in initData with the optional profession levels, an empty type and the cid of the
     * logged-in user.
     */
    MyDoctorListReq req = new MyDoctorListReq();
    private GetProfessionLevelBySnResp getProfessionLevelBySnResp;

    private SessionPresenter sessionPresenter = new SessionPresenter();
    private boolean isClickOrder = false;
    /**
     * Chooses appointment mode over consultation mode; it is passed to the adapter, to every
     * presenter.getDoctorList call and to the detail screen, and it picks the detail title.
     */
    private boolean isAppointment = false;

    /**
     * Creates the fragment with its arguments; onViewCreated and initData read getArguments()
     * without a null check, so a fragment built with the plain constructor fails there.
     */
    public static MyOrderDoctorFragment getInstance(boolean isAppointment) {
        MyOrderDoctorFragment fragment = new MyOrderDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAppointment", isAppointment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MyOrderDoctorAdapter createAdapter() {
        // The flag is read at the moment the adapter is built, so it has to be set before this
        // runs.
        return new MyOrderDoctorAdapter(dataList, isAppointment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated, so the flag is already set for anything that call does
        // with it.
        isAppointment = getArguments().getBoolean("isAppointment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //构建请求
        getProfessionLevelBySnResp = getArguments().getParcelable("get_profession_level_by_sn_resp");
        // The profession levels are optional; without the parcelable both level fields keep their
        // defaults.
        if (getProfessionLevelBySnResp != null) {
            req.doctorProfessionLevel = getProfessionLevelBySnResp.getDoctorProfessionLevel();
            req.nurseProfessionLevel = getProfessionLevelBySnResp.getNurseProfessionLevel();
        }

        req.type = "";
        // The cid comes from the logged-in user's uid in SessionYY, so a user session must already
        // exist.
        req.cid = RelationUtil.getCid(SessionYY.userInfo.uid);
        breq.request = req;
        /**
         * 头部刷新
         */
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout ->
                presenter.getDoctorList(0, isAppointment));
        /**底部加载更多**/
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                presenter.getDoctorList(dataList.size(), isAppointment));

        // Load more stays off until setData receives a refreshed page and turns it back on, so no
        // offset is requested before the first page exists.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // autoRefresh fires the refresh listener above, which asks for offset 0.
        mSmartRefreshLayout.autoRefresh();
        // Plain row clicks do nothing; every action is tied to a child view id handled below.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is taken from the adapter's own data at the clicked position.
                MyDoctorOrderInfoYyResp resp = (MyDoctorOrderInfoYyResp) adapter.getData().get(position);
                String title;
                switch (view.getId()) {
                    case R.id.function4_tv://评价
                        startActivity(new Intent(getContext(), JykDoctorEvaluateActivity.class)
                                .putExtra("did", resp.getDid())
                                .putExtra("uid", SessionYY.userInfo.uid)
                                .putExtra("orderNo", resp.getOrderNo())
                        );
                        break;
                    case R.id.function1_tv://联系客服
                        getChatService();
                        break;
                    // An unpaid order is cancelled after a confirmation dialog; any other order
                    // starts a chat with the appointment flag forced to false.
                    case R.id.function2_tv:
                        if ("WAIT_PAY".equals(resp.orderStatus)) {//订单取消
                            title = "确定取消订单？";
                            ConfirmDialog.getInstance(title)
                                    .setOnClickListener(new OnClickListenerImpl() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            // refreshData runs only from onNext, so a cancel that
                                            // does not succeed leaves the list as it is.
                                            OnlinePayTask.orderCancel(resp.orderNo)
                                                    .subscribe(new NetSubscriber<NullResp>() {
                                                        @Override
                                                        public void onNext(NullResp nullResp) {
                                                            refreshData();
                                                        }
                                                    });
                                        }
                                    })
                                    .show(getFragmentManager(), "ConfirmDialog");
                        } else {//发送问诊
                            sessionPresenter.chat((BaseToolBarActivity) getActivity(), false, resp);
                        }

                        break;
                    // Reverse of function2: an unpaid order starts a chat with the real
                    // appointment flag, and any other order is deleted without a confirmation
                    // dialog, then the list is reloaded.
                    case R.id.function3_tv:
                        if ("WAIT_PAY".equals(resp.orderStatus)) {
                            sessionPresenter.chat((BaseToolBarActivity) getActivity(), isAppointment, resp);

                        } else {//删除订单
                            OnlinePayTask.orderDelete(resp.orderNo).subscribe(new NetSubscriber<NullResp>() {
                                @Override
                                public void onNext(NullResp nullResp) {
                                    refreshData();
                                }
                            });
                        }
                        break;
                    case R.id.function_refund://申请退款
                        Log.d("tags","refund");
                        // The refund call emits a message string, which is shown as a toast before
                        // the list is reloaded.
                        OnlinePayTask.yyCancel(resp.orderNo).subscribe(new NetSubscriber<String>() {
                            @Override
                            public void onNext(String data) {
                                ToastUtils.showShortToast(getContext(), data);
                                refreshData();
                            }
                        });
                        break;
                    // Any other child view opens the order detail, titled for appointment or
                    // consultation by isAppointment.
                    default:
                        title = isAppointment ? "预约详情" : "咨询详情";
                        DoctorOrderDetailActivity.start(getActivity(), title, isAppointment, resp);
                        break;
                }
            }
        });
        mRecyclerView.addItemDecoration(RecycleViewDivider.getInstance(getContext()));
    }


    @Override
    public void showLoading(String text) {
        // When the host is a BaseToolBarActivity the fragment uses the activity's loading
        // indicator; otherwise the base fragment shows its own.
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

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) activity).hideLoading();
        } else {
            super.hideLoading();
        }
        // Both gestures are finished on every hide, so the pull indicator stops when a request
        // ends, whichever gesture started it.
        this.mSmartRefreshLayout.finishRefresh();
        this.mSmartRefreshLayout.finishLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MyOrderDoctorPresenter createPresenter() {
        return new MyOrderDoctorPresenter(this);
    }


    @Override
    public void setData(MyDoctorOrderInfoListResp resp) {
        // A refresh replaces the list and re-enables load more, while a load-more appends and
        // stops paging when the page is empty. For example, a refresh with 10 rows clears the
        // list, adds 10 and allows paging; a following load-more with 0 rows adds nothing and
        // turns paging off.
        if (resp != null && null != resp.getData()) {
            if (mSmartRefreshLayout.isRefreshing()) {
                mAdapter.getData().clear();
                mSmartRefreshLayout.finishRefresh();
                /**
                 * 让分页有可能再次加载更多
                 */
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                if (resp.getData().isEmpty()) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            mAdapter.getData().addAll(resp.getData());
        }
        // Runs for either gesture, so a missing or empty page also stops paging after a refresh,
        // undoing the re-enable above.
        if (null == resp || null == resp.getData() || resp.getData().isEmpty()) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        if (resp != null) {
            // A reply whose pageNo and dataSize are both the string "0" empties the list, even if
            // rows were added just above.
            if ("0".equals(resp.getPageNo()) && "0".equals(resp.getDataSize())) {
                mAdapter.getData().clear();
            }
        }
        // One notify covers every path, including a null reply, and hideLoading ends any gesture
        // that is still running.
        this.mAdapter.notifyDataSetChanged();
        hideLoading();
    }

    /**
     * Required override; shop orders are ignored on this screen.
     */
    @Override
    public void setShopOrderList(ShopOrderListResp shopListResp) {
    }

    /**
     * This does not go through the refresh layout, so setData takes the append branch. Clearing
     * first keeps the new page from being added after the old rows. The list is redrawn right after
     * clearing, so the rows shown always match the backing list.
     */
    private void refreshData() {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        presenter.getDoctorList(0, isAppointment);
    }

    public void getChatService(){
        CustomerChatReq customerChatReq = new CustomerChatReq();
        // appType 2 is the same value PatientSettingsActivity returns from appType.
        customerChatReq.appType = 2;
        // The request is bound to the view's lifetime, so it is dropped once the view is destroyed
        // and no chat is launched from a detached fragment. doFinally hides the indicator when the
        // request ends or is dropped, which also covers the error path that onNext never sees.
        ChatServiceTask.getChatCustomer(customerChatReq)
                .doFinally(() -> this.hideLoading())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp chatResp) {
                        hideLoading();
                        // Opens a chat with the returned uid and name, marked as a
                        // customer-service conversation.
                        launchActivity(
                                new Intent(getContext(), LCIMConversationActivity.class)
                                        .putExtra(LCIMConstants.PEER_ID, chatResp.uid)
                                        .putExtra(LCIMConstants.NAME, chatResp.name)
                                        .putExtra("is_customer_service", true));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The indicator appears as soon as the subscription starts, before the
                        // server answers.
                        showLoading();
                    }
                });
    }

}
