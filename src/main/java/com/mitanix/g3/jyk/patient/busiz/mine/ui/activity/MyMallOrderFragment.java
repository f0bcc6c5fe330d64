/*
 * Shows the signed-in user's shop orders in a pull-to-refresh list, optionally filtered by a
 * status passed in at creation. Pages are fetched through the presenter and added to the list in
 * setShopOrderList. Row buttons can cancel, delete or confirm receipt of an order after a confirm
 * dialog, then refresh the list; they can also open a customer-service chat or start payment.
 * Payment first fetches the first product's detail, and setProductDetail fills in spec, quantity
 * and order number from the order stored in mItem. hideLoading clears whichever loading indicator
 * is in use, ends the refresh and load-more animations, and turns load-more on once a refresh
 * finishes.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.MallMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.MallOnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.MyMallOrderAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.AbstractRecycleViewFragment;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.req.ShopOrderListReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的订单
 */
public class MyMallOrderFragment extends AbstractRecycleViewFragment<MallMainPresenter, MyMallOrderAdapter> implements MallMainPresenter.View {
    /**
     * Backs the adapter. Click handlers index it by adapter position, and load-more uses its size
     * as the offset for the next page.
     */
    private List<ShopOrderListResp.OrdersBean> dataList = new ArrayList<>();
    /**
     * One request object is reused for every page. Status and uid are set once in initData, and
     * only the len offset changes between calls.
     */
    private ShopOrderListReq mReq = new ShopOrderListReq();
    /**
     * The order whose button was tapped last. setProductDetail reads it when the product detail
     * arrives, so it must be set before that request is sent.
     */
    private ShopOrderListResp.OrdersBean mItem = new ShopOrderListResp.OrdersBean();

    /**
     * Stores the status filter under "type", which initData reads back. A null type leaves the
     * request's default status in place.
     */
    public static MyMallOrderFragment getInstance(String type) {
        MyMallOrderFragment fragment = new MyMallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MyMallOrderAdapter createAdapter() {
        return new MyMallOrderAdapter(dataList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on the fragment having been built through getInstance, because otherwise
        // getArguments() returns null.
        String type = getArguments().getString("type");
        if (type != null) {
            mReq.orderStatus = type;
        }
        mReq.uid = SessionYY.userInfo.uid;
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            //刷新数据
            mReq.setLen(0);
            presenter.getShopOrderList(mReq);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            //加载更多数据
            mReq.setLen(dataList.size());
            presenter.getShopOrderList(mReq);
        });
        // Load-more stays off until the first refresh finishes, and hideLoading turns it on then.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener above, so the first page loads through the same path as a
        // manual pull.
        mSmartRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener((adapter, view, position) -> MallOrderDetailActivity.start(getActivity(), dataList.get(position).getOrderNo()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopOrderListResp.OrdersBean bean = dataList.get(position);
            // Stored so that setProductDetail knows which order's spec, quantity and number to use
            // for payment.
            mItem = bean;
            switch (view.getId()){
                case R.id.function2_tv:
                    // The second button means cancel for an unpaid order and delete for any other
                    // status.
                    if("WAIT_PAY".equals(bean.orderStatus)){
                        com.mitanix.g3.yuanyires.dialog.ConfirmDialog.getInstance("确定取消订单？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        OnlinePayTask.orderCancel(bean.orderNo)
                                                .subscribe(new NetSubscriber<NullResp>() {
                                                    @Override
                                                    public void onNext(NullResp nullResp) {
                                                        // A refresh reloads from offset 0, so the changed or
                                                        // removed order is shown in its new state.
                                                        mSmartRefreshLayout.autoRefresh();
                                                    }
                                                });
                                    }
                                }).show(getFragmentManager(), "ConfirmDialog");
                    }else{
                        com.mitanix.g3.yuanyires.dialog.ConfirmDialog.getInstance("确定删除订单？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        OnlinePayTask.orderDelete(bean.orderNo)
                                                .subscribe(new NetSubscriber<NullResp>() {
                                                    @Override
                                                    public void onNext(NullResp nullResp) {
                                                        mSmartRefreshLayout.autoRefresh();
                                                    }
                                                });
                                    }
                                }).show(getFragmentManager(), "ConfirmDialog");
                    }
                    break;
                case R.id.function3_tv:
                    if("WAIT_PAY".equals(bean.orderStatus)){
                        //付款
                        showLoading();
                        // Only the first product's id is fetched, so the order must have at least
                        // one product. The payment screen opens later, in setProductDetail.
                        presenter.shopProductDetail(bean.getProducts().get(0).getProdId());
                    }else if ("WAIT_RECEIVE".equals(bean.orderStatus)){
                        com.mitanix.g3.yuanyires.dialog.ConfirmDialog.getInstance("确认收货？")
                                .setOnClickListener(new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        OnlinePayTask.orderConfirm(bean.orderNo)
                                                .subscribe(new NetSubscriber<NullResp>() {
                                                    @Override
                                                    public void onNext(NullResp nullResp) {
                                                        mSmartRefreshLayout.autoRefresh();
                                                    }

                                                    @Override
                                                    protected void onError(String code, String msg) {
                                                        super.onError(code, msg);
                                                        // The list is also refreshed on failure, so it
                                                        // matches whatever state the server ended up in.
                                                        mSmartRefreshLayout.autoRefresh();
                                                    }
                                                });
                                    }
                                }).show(getFragmentManager(), "ConfirmDialog");
                    }
                    break;
                case R.id.function1_tv:
                    getChatService();
                    break;
                // Any other child view opens the order detail, just like a click on the row.
                default:
                    MallOrderDetailActivity.start(getActivity(), bean.getOrderNo());
                    break;
            }
        });
        mRecyclerView.addItemDecoration(RecycleViewDivider.getInstance(getContext()));
    }

    /**
     * Uses the host activity's loading indicator when it is a BaseToolBarActivity, and the
     * fragment's own otherwise; the two methods below follow the same rule.
     */
    @Override
    public void showLoading(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) activity).showLoading(message);
        }
        else {
            super.showLoading(message);
        }
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) activity).showLoading();
        }
        else {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) activity).hideLoading();
        }
        else {
            super.hideLoading();
        }
        // Checked before finishRefresh, because after that call the layout no longer reports that
        // it is refreshing.
        if (mSmartRefreshLayout.isRefreshing()) {
            //刷新
            mSmartRefreshLayout.setEnableLoadMore(true);//设置加载更多是否可用
        }
        // Both animations are ended whichever action was running, since this method is also called
        // after the chat and product-detail requests.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public MallMainPresenter createPresenter() {
        return new MallMainPresenter(this);
    }

    @Override
    public void setShopOrderList(ShopOrderListResp respList) {
        // Rows are cleared before hideLoading, because hideLoading ends the refreshing state that
        // this check depends on.
        if (mSmartRefreshLayout.isRefreshing()) {
            //刷新
            (mAdapter).getData().clear();
        }
        hideLoading();
        // A null response, a total of zero or a null order list empties the list. This holds even
        // during load-more.
        if (respList == null || respList.getTotalNum() == 0 || respList.getOrders() == null) {
            (mAdapter).getData().clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // An empty page with a non-zero total means the end of the data, so load-more is turned
        // off until the next refresh.
        if (respList.getOrders().size() == 0) {
            mSmartRefreshLayout.setEnableLoadMore(false);//设置加载更多是否可用
            return;
        }
        (mAdapter).getData().addAll(respList.getOrders());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Required by MallMainPresenter.View, and this screen does nothing with product lists,
     * catalogs or order details.
     */
    @Override
    public void setData(List<ShopProductListResp.ShopProductItemResp> data) {

    }

    @Override
    public void setCatalog(List<MallCatalogItem> data) {

    }

    @Override
    public void setOrderDetail(ShopOrderDetailResp orderNo) {
    }

    /**
     * 联系客服
     */
    public void getChatService() {
        CustomerChatReq req = new CustomerChatReq();
        req.appType = 2;
        com.mitanix.g3.yuanyires.service.ChatServiceTask.getChatCustomer(req)
                .doFinally(() -> {
                    hideLoading();
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp customerChatResp) {
                        hideLoading();
                        launchActivity(new Intent(getContext(), LCIMConversationActivity.class)
                                .putExtra(LCIMConstants.PEER_ID, customerChatResp.uid)
                                .putExtra(LCIMConstants.NAME, customerChatResp.name)
                                .putExtra("is_customer_service", true));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The indicator appears as soon as the request is subscribed, before any
                        // network reply.
                        showLoading();
                    }
                });
    }

    /**
     * 获取商品详情成功后回调
     */
    @Override
    public void setProductDetail(ShopProductDetailResp resp) {
        hideLoading();
        // These defaults remain if mItem has no usable product data.
        int count = 1;//购买的数量
        String attrName = "";//规格
        String orderNo = "";//订单号
        // A failure keeps the values set so far. For example, an empty product list throws at
        // get(0), which leaves count 1, attrName "" and orderNo "".
        try {
            attrName= mItem.getProducts().get(0).getSepcName();
            orderNo = mItem.orderNo;
            count = mItem.getProducts().get(0).getNum();
        } catch (Exception e) {
        }
        // A stored quantity of 0 or below is raised to 1. For example, a num of 0 gives a count of
        // 1.
        if(count < 1){
            count = 1;
        }
        // Finds the spec entry in the fetched detail whose name matches the one on the order, so
        // the payment screen preselects it.
        resp.curSpecIndex = MallHelper.getSpecIndex(resp,attrName );
        resp.curSpecName = attrName;
        resp.prodCount = count;
        MallOnlinePayAty.start(getContext(), resp,orderNo);
    }
}
