/*
 * Connects an IncomeTypeDialog to its inflated views. The constructor stores the grid's
 * RecyclerView in the dialog's field and routes clicks on the cancel and OK buttons to
 * onViewClicked, and unbind reverses all of that. The two button views are kept in fields so their
 * listeners can be removed later.
 */
package com.mitanix.g3.yuanyires.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class IncomeTypeDialog_ViewBinding implements Unbinder {
  private IncomeTypeDialog target;

  private View cancelBtnView;
  private View okBtnView;

  @UiThread
  public IncomeTypeDialog_ViewBinding(final IncomeTypeDialog target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView, so a layout
    // mismatch fails at bind time rather than as a later null dereference.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTypeDialog target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;

    // Removing the listeners stops clicks that arrive after unbind from reaching a dialog whose
    // views are gone.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
