/*
 * Connects OnlinePayAty's annotated fields and click handler to the inflated layout. The
 * constructor looks up each id in the source view, throws if one is missing, stores the cast views
 * in the activity's fields, and routes every clickable view to onViewClicked. unbind reverses all
 * of this: it nulls the fields, removes the listeners and refuses a second call.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class OnlinePayAty_ViewBinding implements Unbinder {
  private OnlinePayAty target;

  private View viewPayCouponStv;

  private View viewPayAliStv;

  private View viewPayWxStv;

  private View viewOrderPatientStv;

  private View viewBtnSubmit;

  private View viewPayCasebookStv;

  public OnlinePayAty_ViewBinding(OnlinePayAty target) {
    // Uses the window's decor view as the root, so the layout must already be set; OnlinePayAty
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePayAty_ViewBinding(final OnlinePayAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used only to build
    // that error message.
    view = Utils.findRequiredView(source, R.id.pay_coupon_stv, "field 'payCouponStv' and method 'onViewClicked'");
    target.payCouponStv = Utils.castView(view, R.id.pay_coupon_stv, "field 'payCouponStv'", SuperTextView.class);
    viewPayCouponStv = view;
    // A debouncing listener, so quick repeated taps do not cause repeat submissions. All six views
    // forward to the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ali_stv, "field 'payAliStv' and method 'onViewClicked'");
    target.payAliStv = Utils.castView(view, R.id.pay_ali_stv, "field 'payAliStv'", SuperTextView.class);
    viewPayAliStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wx_stv, "field 'payWxStv' and method 'onViewClicked'");
    target.payWxStv = Utils.castView(view, R.id.pay_wx_stv, "field 'payWxStv'", SuperTextView.class);
    viewPayWxStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clicked are looked up and cast in one step and keep no listener
    // reference.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'tvTitle'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'tvHospital'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'tvAddress'", TextView.class);
    target.priceStv = Utils.findRequiredViewAsType(source, R.id.price_stv, "field 'priceStv'", SuperTextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", ImageView.class);
    target.authIv = Utils.findRequiredViewAsType(source, R.id.auth_iv, "field 'authIv'", ImageView.class);
    target.orderTimeStv = Utils.findRequiredViewAsType(source, R.id.order_time_stv, "field 'orderTimeStv'", SuperTextView.class);
    target.orderAddressStv = Utils.findRequiredViewAsType(source, R.id.order_address_stv, "field 'orderAddressStv'", SuperTextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'followCountTv'", TextView.class);
    target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_patient_stv, "field 'order_patient_stv' and method 'onViewClicked'");
    target.order_patient_stv = Utils.castView(view, R.id.order_patient_stv, "field 'order_patient_stv'", SuperTextView.class);
    viewOrderPatientStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit and case-book views have no field in the activity. The views are kept here only
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_casebook_stv, "method 'onViewClicked'");
    viewPayCasebookStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePayAty target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and listeners drops the references this binding holds to the
    // views and the activity.
    target.payCouponStv = null;
    target.payAliStv = null;
    target.payWxStv = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvHospital = null;
    target.tvAddress = null;
    target.priceStv = null;
    target.ivAvatar = null;
    target.authIv = null;
    target.orderTimeStv = null;
    target.orderAddressStv = null;
    target.tipsTv = null;
    target.followCountTv = null;
    target.orderCountTv = null;
    target.order_patient_stv = null;

    viewPayCouponStv.setOnClickListener(null);
    viewPayCouponStv = null;
    viewPayAliStv.setOnClickListener(null);
    viewPayAliStv = null;
    viewPayWxStv.setOnClickListener(null);
    viewPayWxStv = null;
    viewOrderPatientStv.setOnClickListener(null);
    viewOrderPatientStv = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewPayCasebookStv.setOnClickListener(null);
    viewPayCasebookStv = null;
  }
}
