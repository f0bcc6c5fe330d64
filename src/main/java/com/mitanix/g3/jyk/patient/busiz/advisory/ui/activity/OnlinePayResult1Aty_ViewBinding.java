/*
 * Finds the home, my-order and tips TextViews of OnlinePayResult1Aty by id under a source view,
 * stores them in the activity's fields, and sends taps on the first two to its onViewClicked.
 * unbind undoes this. The target's fields can be used only after the constructor has run, and they
 * are null again after unbind.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class OnlinePayResult1Aty_ViewBinding implements Unbinder {
  private OnlinePayResult1Aty target;

  private View homeTvView;

  private View myOrderTvView;

  public OnlinePayResult1Aty_ViewBinding(OnlinePayResult1Aty target) {
    // The window's decor view is the lookup root, so setContentView must already have run or the
    // required views cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePayResult1Aty_ViewBinding(final OnlinePayResult1Aty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_tv, "field 'homeTv' and method 'onViewClicked'");
    target.homeTv = Utils.castView(view, R.id.home_tv, "field 'homeTv'", TextView.class);
    homeTvView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_tv, "field 'myOrderTv' and method 'onViewClicked'");
    target.myOrderTv = Utils.castView(view, R.id.my_order_tv, "field 'myOrderTv'", TextView.class);
    myOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tipsTv is only bound and gets no listener, so unbind has no extra view to clear for it.
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlinePayResult1Aty target = this.target;
    // A second unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTv = null;
    target.myOrderTv = null;
    target.tipsTv = null;

    homeTvView.setOnClickListener(null);
    homeTvView = null;
    myOrderTvView.setOnClickListener(null);
    myOrderTvView = null;
  }
}
