/*
 * Shows the details of one shop order, identified by an order number passed in the launch intent.
 * A pull-to-refresh asks the presenter for that order, and the presenter answers through
 * setOrderDetail, which replaces the list with that one order. Buttons on the row open customer
 * service, or, behind a confirm dialog, cancel, delete or confirm receipt of the order. The pay
 * button instead fetches product details, and setProductDetail then opens the payment screen. Each
 * successful order change calls autoRefresh, so the row is reloaded from the server rather than
 * edited locally.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.MallMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.MallOnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MallOrderDetailAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MallOrderDetailActivity extends BaseToolBarActivity<MallMainPresenter> implements MallMainPresenter.View {
    /**
     * Intent extra key for the order number; start writes it and onCreate reads it back.
     */
    private static final String ORDER_NUMBER = "order_number";
    private RecyclerView mRecyclerView;
    MallOrderDetailAdapter mAdapter;
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;

    private ShopOrderListResp.OrdersBean mOrderInfo;
    /**
     * List handed to the adapter when it is built; the click handler reads the tapped row from it
     * by position.
     */
    private List<ShopOrderDetailResp> mData = new ArrayList<>();
    private String mOrderNumber;

    /**
     * The title travels as its own extra; the two-argument overload passes the default
     * order-details title.
     */
    public static void start(Activity context, String title, String orderNumber) {
        Intent intent = new Intent(context, MallOrderDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(ORDER_NUMBER, orderNumber);
        context.startActivity(intent);
    }

    public static void start(Activity context, String orderNumber) {
        start(context, "订单详情", orderNumber);
    }

    @Override
    public MallMainPresenter createPresenter() {
        return new MallMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_doctor_detail);
        unbinder = ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the same default title that the short start
        // overload uses.
        setTitle(TextUtils.isEmpty(title) ? "订单详情" : title);
        mOrderNumber = getIntent().getStringExtra(ORDER_NUMBER);
        // Without an order number there is nothing to load, so the activity closes before initView
        // and no list or refresh layout is set up.
        if (TextUtils.isEmpty(mOrderNumber)) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MallOrderDetailAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // Child-view clicks inside a row; position indexes mData, which holds at most the one
        // order loaded by setOrderDetail.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopOrderDetailResp resp = mData.get(position);
            switch (view.getId()) {
                case R.id.function1_tv://客服
                    getChatService();
                    break;
                case R.id.function2_tv://取消或删除
                    // The second button cancels while the order is WAIT_PAY and deletes it in any
                    // other status.
                    if ("WAIT_PAY".equals(resp.orderStatus)) {//取消
                        ConfirmDialog.getInstance("确定取消订单？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        // On success autoRefresh fires the refresh listener, which
                                        // asks the presenter for the order again.
                                        OnlinePayTask.orderCancel(resp.orderNo).subscribe(new NetSubscriber<NullResp>() {
                                            @Override
                                            public void onNext(NullResp nullResp) {
                                                mSmartRefreshLayout.autoRefresh();
                                            }
                                        });
                                    }

                                })
                                .show(getSupportFragmentManager(), "ConfirmDialog");
                    } else {//删除
                        ConfirmDialog.getInstance("确定删除订单？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        OnlinePayTask.orderDelete(resp.orderNo).subscribe(new NetSubscriber<NullResp>() {
                                            @Override
                                            public void onNext(NullResp nullResp) {
                                                mSmartRefreshLayout.autoRefresh();
                                            }
                                        });
                                    }
                                })
                                .show(getSupportFragmentManager(), "ConfirmDialog");
                    }
                    break;
                case R.id.function3_tv://支付或确认收货
                    // Only the first product's id is sent; the loading shown here is hidden in
                    // setProductDetail once the presenter answers.
                    if ("WAIT_PAY".equals(resp.orderStatus)) {//支付
                        showLoading();
                        presenter.shopProductDetail(resp.getProducts().get(0).getProdId());
                    } else if ("WAIT_RECEIVE".equals(resp.orderStatus)) {//确认收货
                        ConfirmDialog.getInstance("确认收货？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        OnlinePayTask.orderConfirm(resp.orderNo).subscribe(new NetSubscriber<NullResp>() {
                                            @Override
                                            public void onNext(NullResp nullResp) {
                                                mSmartRefreshLayout.autoRefresh();
                                            }

                                            // Refreshing on error as well keeps the shown status
                                            // in step with the server when confirmation fails.
                                            @Override
                                            protected void onError(String error, String code) {
                                                super.onError(error, code);
                                                mSmartRefreshLayout.autoRefresh();
                                            }
                                        });
                                    }
                                })
                                .show(getSupportFragmentManager(), "ConfirmDialog");
                    }
                    break;
            }
        });
        // Assigned at the end of initView, before the user can click, so the autoRefresh calls in
        // the dialog callbacks above find it set.
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.shopOrderDetail(mOrderNumber);
        });
        // Starts the first load by triggering the refresh listener, with the refresh indicator
        // showing.
        mSmartRefreshLayout.autoRefresh();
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
     * Asks for a customer-service contact with appType 2; loading is shown on subscribe and hidden
     * in onNext and in doFinally. On success it opens a chat with the returned uid and name,
     * flagged as customer service.
     */
    public void getChatService() {
        CustomerChatReq req = new CustomerChatReq();
        req.appType = 2;
        ChatServiceTask.getChatCustomer(req)
                .doFinally(this::hideLoading)
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp resp) {
                        hideLoading();
                        launchActivity(new Intent(getContext(), LCIMConversationActivity.class)
                                .putExtra(LCIMConstants.PEER_ID, resp.uid)
                                .putExtra(LCIMConstants.NAME, resp.name)
                                .putExtra("is_customer_service", true));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                });
    }

    /**
     * Product lists from the shared presenter view interface have no use on this screen, so they
     * are ignored.
     */
    @Override
    public void setData(List<ShopProductListResp.ShopProductItemResp> shopProductItemResp) {

    }

    /**
     * Builds the pay-screen input from the product details plus the spec name and quantity of the
     * first product in the loaded order, then opens the pay screen with this order number.
     */
    @Override
    public void setProductDetail(ShopProductDetailResp resp) {
        hideLoading();
        String specName = "";
        int prodCount = 1;
        // Any exception while reading the first product (no order, no products) leaves the
        // defaults: an empty spec name and a count of 1.
        try {
            specName = mData.get(0).getProducts().get(0).getSepcName();
            prodCount = mData.get(0).getProducts().get(0).getNum();
        } catch (Exception e) {
        }
        // Keeps the quantity at least 1; for example a stored num of 0 becomes 1 before it is
        // copied onto resp.
        if (prodCount < 1) prodCount = 1;
        // The spec index is looked up from the spec name, so an empty name is what reaches
        // getSpecIndex when reading failed.
        resp.curSpecIndex = MallHelper.getSpecIndex(resp, specName);
        resp.curSpecName = specName;
        resp.prodCount = prodCount;
        MallOnlinePayAty.start(this, resp, mOrderNumber);
    }

    /**
     * Ends both refresh and load-more indicators, then replaces the list with the single order, or
     * leaves it empty when resp is null.
     */
    @Override
    public void setOrderDetail(ShopOrderDetailResp resp) {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mAdapter.getData().clear();
        if (resp != null) {
            mAdapter.getData().add(resp);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setShopOrderList(ShopOrderListResp resp) {
    }

    @Override
    public void setCatalog(List<MallCatalogItem> list) {
    }
}
