/*
 * Hosts coupon lists in swipeable tabs and picks the tabs from two Intent extras: a coupon type
 * and an id under did_key. Without that id it shows every tab, or only the one matching the type.
 * With it, it shows only the selectable consulting coupons passed in the Intent. In that case the
 * toolbar gets a confirm action that posts SendAdvisoryCouponPayEvent on EventBus and closes the
 * page.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment.AdvisoryCouponListFragment;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment.AdvisoryCouponPayListFragment;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment.CouponListFragment;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment.ExperienceListFragment;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券页面="我的优惠券页面"
 *
 */
public class MyCouponActivity extends BaseToolBarActivity {
    Unbinder unbinder;
    @BindView(R.id.tl_voucher_main)
    SlidingTabLayout tlVoucherMain;
    @BindView(R.id.vp_voucher_main)
    ViewPager vpVoucherMain;
    /**
     * Both are filled from the Intent by initViewPager or getMenuDelegate, whichever runs first,
     * so either call order gives the same values.
     */
    private String type;
    private String did;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.coupon);
        setContentView(R.layout.activity_voucher_main);
        unbinder = ButterKnife.bind(this);
        initViewPager();
    }

    private void initViewPager() {
        if (TextUtils.isEmpty(type)) {
            type = getIntent().getStringExtra("coupon_type");
        }
        List<BaseViewPagerAdapter.FragmentItem> fs = new ArrayList<>();
        did = getIntent().getStringExtra("did_key");
        //普通查看
        if (TextUtils.isEmpty(did)) {
            // Traced cases without an id: no type gives three tabs (experience, consulting,
            // coupon); consulting_coupon gives only the consulting tab; coupon gives only the
            // coupon tab; any other type gives none.
            if (TextUtils.isEmpty(type))
                fs.add(new BaseViewPagerAdapter.FragmentItem("体验券", ExperienceListFragment.newInstance()));
            if (TextUtils.equals(type, "consulting_coupon") || TextUtils.isEmpty(type)) //咨询券
                fs.add(new BaseViewPagerAdapter.FragmentItem(getString(R.string.consulting_coupon), AdvisoryCouponListFragment.newInstance()));
            if (TextUtils.equals(type, "coupon") || TextUtils.isEmpty(type))
                fs.add(new BaseViewPagerAdapter.FragmentItem(getString(R.string.coupon), CouponListFragment.newInstance()));
        } else {
            //传入did时，仅展示可选的咨询券
            if (TextUtils.equals(type, "consulting_coupon")) {
                // The list of coupons offered for selection is passed along with the id to the
                // pay-list fragment; with an id and any other type no fragment is added and the
                // pager stays empty.
                ArrayList couponList = getIntent().getParcelableArrayListExtra("coupon_list_key");
                fs.add(new BaseViewPagerAdapter.FragmentItem(getString(R.string.consulting_coupon), AdvisoryCouponPayListFragment.newInstance(did, couponList)));
                setTitle(R.string.consulting_coupon);
            }
        }
        // Any non-empty type leaves at most one tab, so the tab strip is hidden.
        if (!TextUtils.isEmpty(type)) {
            tlVoucherMain.setVisibility(View.GONE);
        }
        vpVoucherMain.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fs));
        // The tab layout reads its tabs from the pager's adapter, so the adapter is set first.
        tlVoucherMain.setViewPager(vpVoucherMain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // This can run before initViewPager has filled the fields, so it reads the extras itself
        // when they are still empty.
        if (TextUtils.isEmpty(type)) {
            type = getIntent().getStringExtra("coupon_type");
        }
        if (TextUtils.isEmpty(did)) {
            did = getIntent().getStringExtra("did_key");
        }
        if (TextUtils.equals(type, "consulting_coupon")) {
            if (!TextUtils.isEmpty(did)) {
                // The confirm action appears only when consulting coupons are being chosen for an
                // id; the event it posts has no fields.
                return new DoneMenuImpl().setText("确认").setOnClickListener(item -> {
                    EventBus.getDefault().post(new SendAdvisoryCouponPayEvent());
                    finish();
                });
            }
        }
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the page only hosts fragments.
        return null;
    }

    public static class SendCouponEvent { //发送优惠券的事件
        private String type;

        public SendCouponEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class SendAdvisoryCouponPayEvent { //发送咨询券的事件

    }

}
