/*
 * Binds the income list fragment's views by id and routes clicks on the ll_root, ll_reset and
 * ll_type containers to its onViewClicked. Each lookup requires the view to exist and casts it to
 * the field's type, failing with the quoted field description otherwise. The three clickable views
 * are kept so that unbind can detach their listeners and clear the fragment's view fields.
 */
package com.mitanix.g3.yuanyires.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeListFragment_ViewBinding implements Unbinder {
  private IncomeListFragment target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View llRootView;
  private View llResetView;
  private View llTypeView;

  public IncomeListFragment_ViewBinding(final IncomeListFragment target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // ll_root fills both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // A debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvType = null;
    target.llRoot = null;
    target.tvDate = null;
    target.llInfo = null;

    // Detaching the listeners releases their references to the fragment held by the inner listener
    // classes.
    llRootView.setOnClickListener(null);
    llRootView = null;
    llResetView.setOnClickListener(null);
    llResetView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
