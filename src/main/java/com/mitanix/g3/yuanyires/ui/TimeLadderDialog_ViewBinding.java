/*
 * Connects a TimeLadderDialog to its inflated layout. It looks up the grid RecyclerView, routes
 * clicks on the close icon and the cancel and OK buttons to onViewClicked, and undoes all of this
 * in unbind.
 */
package com.mitanix.g3.yuanyires.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class TimeLadderDialog_ViewBinding implements Unbinder {
  private TimeLadderDialog target;

  /**
   * Each clickable view is kept so that unbind can detach the listener set on it.
   */
  private View closeIvView;

  private View cancelBtnView;

  private View okBtnView;

  public TimeLadderDialog_ViewBinding(final TimeLadderDialog target, View source) {
    this.target = target;

    View view;
    // Each required-view lookup fails when the id is absent, and the error message names the field
    // or method involved.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    // All three listeners forward the clicked view itself, so onViewClicked tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TimeLadderDialog target = this.target;
    // The target is nulled right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
