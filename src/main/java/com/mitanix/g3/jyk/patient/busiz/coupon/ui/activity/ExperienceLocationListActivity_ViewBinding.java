/*
 * Wires ExperienceLocationListActivity's search field, clear button and search button to views
 * under its window, and routes clicks on the clear button and on both customer-service buttons to
 * onViewClicked. Views that get click listeners are also kept in fields so unbind can detach those
 * listeners. Every lookup throws if its view is missing.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class ExperienceLocationListActivity_ViewBinding implements Unbinder {
  private ExperienceLocationListActivity target;

  private View viewIbtnClean;

  private View viewBtnOnlineCustomerService;

  private View viewBtnPhoneCustomerService;

  public ExperienceLocationListActivity_ViewBinding(ExperienceLocationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExperienceLocationListActivity_ViewBinding(final ExperienceLocationListActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_clean, "field 'ibtnClean' and method 'onViewClicked'");
    target.ibtnClean = Utils.castView(view, R.id.ibtn_clean, "field 'ibtnClean'", ImageButton.class);
    viewIbtnClean = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks before passing one on
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    // This button has no field on the activity; it is looked up only so its clicks can be routed.
    view = Utils.findRequiredView(source, R.id.btn_online_customer_service, "method 'onViewClicked'");
    viewBtnOnlineCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_customer_service, "method 'onViewClicked'");
    viewBtnPhoneCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceLocationListActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ibtnClean = null;
    target.btnSearch = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    viewIbtnClean.setOnClickListener(null);
    viewIbtnClean = null;
    viewBtnOnlineCustomerService.setOnClickListener(null);
    viewBtnOnlineCustomerService = null;
    viewBtnPhoneCustomerService.setOnClickListener(null);
    viewBtnPhoneCustomerService = null;
  }
}
