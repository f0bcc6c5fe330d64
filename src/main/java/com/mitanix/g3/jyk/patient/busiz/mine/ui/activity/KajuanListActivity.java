/*
 * Shows the user's coupons in a refreshable list. reloadData fetches the whole list through
 * AppActivityTask.getCouponList, replaces the adapter contents and ends both refresh and
 * load-more; on failure it logs and ends them without the no-more-data flag. It runs from onCreate
 * and again on every onResume. Tapping a coupon opens CollegeAty on a detail URL built from the
 * coupon's product and the session uid.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.mitanix.g3.Constants;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.KajuanAdapter;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.meta.Coupon;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.mitanix.g3.yuanyires.util.ActivityManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class KajuanListActivity extends BaseRecyclerActivity {

    KajuanAdapter kajuanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pure_list);
        setTitle("卡卷");
        ButterKnife.bind(this);
        reloadData();
        initView();
    }

    private void initView() {
        // Refresh and load-more both fetch the full list again; there is no paging here.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> reloadData());
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> reloadData());
        kajuanAdapter = new KajuanAdapter(new ArrayList<>());
        recyclerView.setAdapter(kajuanAdapter);

        kajuanAdapter.setKajuanCallback(new KajuanAdapter.KajuanCallback() {
            @Override
            public void clickCoupon(Coupon coupon) {
                // The URL is the detail base followed by the product id, a useCoupon flag and the
                // uid. For product 7 and uid 3, for example, it ends in "7&useCoupon=true&uid=3".
                // The page opens from the activity that ActivityManager reports as current.
                CollegeAty.startActivity(ActivityManager.getInstance().getCurrentActivity(), coupon.prodName, Constants.COUPON_DETAIL_URL + coupon.prodId + "&useCoupon=true&uid=" + SessionYY.userInfo.uid);
            }
        });
    }

    private void reloadData() {
        AppActivityTask.getCouponList().subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yy -> {
                    // size is used only for the log line below.
                    int size = ((ArrayList)yy.response).size();
                    // Clearing before adding makes each response replace the list, so repeated
                    // refreshes do not duplicate coupons.
                    kajuanAdapter.getData().clear();
                    kajuanAdapter.addData(yy.response);
                    Log.d("tags","size=="+size);
                    smartRefreshLayout.finishRefresh();
                    // The whole list has already arrived, so load-more is put in its no-more-data
                    // state.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }, throwable -> {
                    Log.e("tags", "coupon list request failed", throwable);
                    smartRefreshLayout.finishRefresh();
                    // On failure load-more is ended without the no-more-data flag, so the user can
                    // pull again to retry.
                    smartRefreshLayout.finishLoadMore();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void register() {

    }
}
