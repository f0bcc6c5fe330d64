/*
 * Shows the user's consultation coupons as a paged list with pull-to-refresh and load-more.
 * register puts a fresh list request into the shared breq envelope, and each listener sets the
 * paging offset before querying. The presenter answers through setData, which replaces the rows on
 * refresh and appends them otherwise.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.AdvisoryCouponListPresenter;
import com.mitanix.g3.jyk.patient.meta.req.CouponListReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * "咨询券" tab of MyCouponActivity: the user's consultation coupons, paged by len, shown only.
 */
public class AdvisoryCouponListFragment extends BaseRecyclerFrag<AdvisoryCouponListPresenter>
        implements AdvisoryCouponListPresenter.View {

    /**
     * Shared with the adapter, so changes made here appear after notifyDataSetChanged.
     */
    private final List<AdvisoryCouponResp.AdvisoryCouponBean> list = new ArrayList<>();
    private AdvisoryCouponAdapter adapter;
    /**
     * Reused for every page; only len changes between requests.
     */
    private final BaseRequestYY<CouponListReq> breq = new BaseRequestYY<>();

    public static AdvisoryCouponListFragment newInstance() {
        return new AdvisoryCouponListFragment();
    }

    @Override
    public AdvisoryCouponListPresenter createPresenter() {
        return new AdvisoryCouponListPresenter(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new AdvisoryCouponAdapter(list, false);
        return adapter;
    }

    @Override
    public void register() {
        breq.request = new CouponListReq();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Offset 0 asks for the first page again.
            breq.setLen(0);
            presenter.queryData(breq);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page starts after the rows already held: with 20 coupons shown, load more
            // sends len 20.
            breq.setLen(list.size());
            presenter.queryData(breq);
        });
        // Starts the first load through the refresh listener set above.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void setData(List<AdvisoryCouponResp.AdvisoryCouponBean> data) {
        // Read before hideLoading finishes the refresh: a refresh replaces, load more appends.
        if (smartRefreshLayout.isRefreshing()) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
