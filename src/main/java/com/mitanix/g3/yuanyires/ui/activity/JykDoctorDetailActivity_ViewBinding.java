/*
 * Binds the doctor-detail activity's list, refresh layout and the pay, advisor, order and appoint
 * views from a view tree into its fields, and clears them again in unbind. The one-argument
 * constructor searches the activity's window decor view, so the activity's layout must already be
 * set; the two-argument one accepts any root view.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JykDoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value marks the bindings as
   * already cleared.
   */
  private JykDoctorDetailActivity target;

  public JykDoctorDetailActivity_ViewBinding(JykDoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JykDoctorDetailActivity_ViewBinding(JykDoctorDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is absent or,
    // for typed lookups, when the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.payLayout = Utils.findRequiredView(source, R.id.ll_pay, "field 'payLayout'");
    target.advisorMoneyTv = Utils.findRequiredViewAsType(source, R.id.advisor_money_tv, "field 'advisorMoneyTv'", TextView.class);
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
    target.llAdvisorView = Utils.findRequiredView(source, R.id.ll_advisor, "field 'llAdvisorView'");
    target.llOrderView = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrderView'");
    target.ll_appoint = Utils.findRequiredView(source, R.id.ll_appoint, "field 'll_appoint'");
  }

  @Override
  public void unbind() {
    JykDoctorDetailActivity target = this.target;
    // A second unbind therefore throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.payLayout = null;
    target.advisorMoneyTv = null;
    target.orderMoneyTv = null;
    target.llAdvisorView = null;
    target.llOrderView = null;
    target.ll_appoint = null;
  }
}
