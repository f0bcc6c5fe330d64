/*
 * Binds MyCouponActivity's tab strip and view pager fields to views under its window, throwing if
 * either is missing, and sets both to null on unbind. A second unbind throws because the target
 * reference is cleared on the first call.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // The quoted field description appears in the error thrown when the required view is absent.
    target.tlVoucherMain = Utils.findRequiredViewAsType(source, R.id.tl_voucher_main, "field 'tlVoucherMain'", SlidingTabLayout.class);
    target.vpVoucherMain = Utils.findRequiredViewAsType(source, R.id.vp_voucher_main, "field 'vpVoucherMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlVoucherMain = null;
    target.vpVoucherMain = null;
  }
}
