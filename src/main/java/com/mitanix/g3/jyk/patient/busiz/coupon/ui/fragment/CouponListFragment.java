/*
 * Lists the user's coupons in a pull-to-refresh list that the base fragment builds. register wires
 * a pull to load and starts the first refresh. load fetches the list and swaps the adapter's rows
 * on the main thread. A tap on a row opens the coupon's detail page in the web screen. Nothing is
 * paged, so each answer replaces every row.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Constants;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.KajuanAdapter;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;
import com.mitanix.g3.yuanyires.meta.Coupon;
import com.mitanix.g3.yuanyires.service.AppActivityTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * "优惠券" tab of MyCouponActivity: the user's product coupons (AppActivityTask.getCouponList,
 * the whole list each time). A coupon waiting to be used opens its detail page, as on the
 * card list (KajuanListActivity).
 */
public class CouponListFragment extends BaseRecyclerFrag<BasePresenter> {

    private KajuanAdapter adapter;

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The rows live only in the adapter's own list; load changes them through
        // adapter.getData(), so this field must be set before any answer arrives.
        adapter = new KajuanAdapter(new ArrayList<>());
        // The detail URL is the base address followed by prodId, the useCoupon flag and the
        // session uid, e.g. prodId 15 and uid 7 give the base address plus
        // "15&useCoupon=true&uid=7". SessionYY.userInfo is read when the row is tapped, not when
        // the list loads.
        adapter.setKajuanCallback(coupon -> CollegeAty.startActivity(getActivity(), coupon.prodName,
                Constants.COUPON_DETAIL_URL + coupon.prodId + "&useCoupon=true&uid=" + SessionYY.userInfo.uid));
        return adapter;
    }

    @Override
    public void register() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load());
        // Every answer holds the complete list, so there is nothing more to load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();
    }

    private void load() {
        AppActivityTask.getCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yy -> {
                    // An answer can arrive after the fragment's view is destroyed; then getView()
                    // is null and neither the list nor the loading state is touched.
                    if (getView() == null) return;
                    if (yy.isSuccess()) {
                        List<Coupon> coupons = yy.response;
                        // Clearing first makes each answer replace the rows instead of adding to
                        // them; a null response list leaves the list empty.
                        adapter.getData().clear();
                        if (coupons != null) {
                            adapter.getData().addAll(coupons);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showMessage(yy.resMsg);
                    }
                    // Runs after a success and after a server-side failure, so the refresh state
                    // ends either way.
                    hideLoading();
                }, throwable -> {
                    if (getView() == null) return;
                    showMessage(throwable.getMessage());
                    hideLoading();
                });
    }
}
