/*
 * Lets the user pick one consultation coupon for paying a given doctor and sends it back over
 * EventBus. newInstance stores the doctor id and an optional coupon list in the arguments.
 * register shows that list directly, or refreshes to fetch the doctor's coupons when the list is
 * missing or empty. A tap stores the coupon id in the adapter, and the confirm event looks that id
 * up in the current list before posting the matching bean.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.AdvisoryCouponListPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.MyCouponActivity;
import com.mitanix.g3.jyk.patient.meta.req.CouponPayListReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Consultation coupons usable when paying the doctor "did_key" (MyCouponActivity opened from
 * OnlinePayAty). The list handed over by OnlinePayAty is shown as is; without one, the coupons are
 * asked for (VoucherTask.payList). The user taps one coupon; the toolbar "确认" posts
 * SendAdvisoryCouponPayEvent, and the chosen coupon goes back to OnlinePayAty as
 * AdvisoryCouponPayEvent, which pays with it.
 */
public class AdvisoryCouponPayListFragment extends BaseRecyclerFrag<AdvisoryCouponListPresenter>
        implements AdvisoryCouponListPresenter.View {

    private static final String ARG_DID = "did_key";
    private static final String ARG_LIST = "coupon_list_key";

    private final List<AdvisoryCouponResp.AdvisoryCouponBean> list = new ArrayList<>();
    private AdvisoryCouponAdapter adapter;
    private String did;

    /**
     * A null list is left out of the bundle, so register falls back to fetching.
     */
    public static AdvisoryCouponPayListFragment newInstance(String did, ArrayList couponList) {
        AdvisoryCouponPayListFragment fragment = new AdvisoryCouponPayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DID, did);
        if (couponList != null) {
            bundle.putParcelableArrayList(ARG_LIST, couponList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so onConfirm can receive events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public AdvisoryCouponListPresenter createPresenter() {
        return new AdvisoryCouponListPresenter(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new AdvisoryCouponAdapter(list, true);
        // Selecting stores only the id and rebinds, which clears the previous mark; tapping the
        // chosen row again keeps it chosen.
        adapter.setOnItemClickListener((a, view, position) ->
                adapter.setCheckedId(list.get(position).consultCouponId));
        return adapter;
    }

    @Override
    public void register() {
        // Uses adapter, so createAdapter must have run before this.
        Bundle args = getArguments();
        did = args == null ? null : args.getString(ARG_DID);
        ArrayList<AdvisoryCouponResp.AdvisoryCouponBean> given =
                args == null ? null : args.<AdvisoryCouponResp.AdvisoryCouponBean>getParcelableArrayList(ARG_LIST);
        // The pay list arrives whole, so load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> query());
        // Only an absent or empty list triggers a fetch; a later pull-to-refresh still refetches
        // through query.
        if (given != null && !given.isEmpty()) {
            list.addAll(given);
            adapter.notifyDataSetChanged();
        } else {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void query() {
        CouponPayListReq req = new CouponPayListReq();
        req.setDid(did);
        presenter.queryData(req);
    }

    @Override
    public void setData(List<AdvisoryCouponResp.AdvisoryCouponBean> data) {
        // Always replaces, since there is no paging. A checked id that is missing from the new
        // list stays stored but marks no row.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so the handler may read the list and show a message directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirm(MyCouponActivity.SendAdvisoryCouponPayEvent event) {
        // A null adapter and no tap yet both count as nothing chosen.
        String checkedId = adapter == null ? null : adapter.getCheckedId();
        if (checkedId == null) {
            showMessage("未选择咨询券");
            return;
        }
        // The event carries the whole bean, found by id in the current list; if no entry matches,
        // nothing is posted and no message is shown.
        for (AdvisoryCouponResp.AdvisoryCouponBean bean : list) {
            if (checkedId.equals(bean.consultCouponId)) {
                EventBus.getDefault().post(new OnlinePayAty.AdvisoryCouponPayEvent(bean));
                return;
            }
        }
    }
}
