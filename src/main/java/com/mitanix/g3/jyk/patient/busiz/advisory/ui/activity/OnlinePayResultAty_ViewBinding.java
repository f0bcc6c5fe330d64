/*
 * Finds the home, my-order and tips TextViews of OnlinePayResultAty by id and stores them in its
 * fields, and sends taps on the first two to onViewClicked, which branches on the view id. unbind
 * clears the fields and listeners again, and a second call throws.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class OnlinePayResultAty_ViewBinding implements Unbinder {
  private OnlinePayResultAty target;

  private View homeTvView;

  private View myOrderTvView;

  public OnlinePayResultAty_ViewBinding(OnlinePayResultAty target) {
    // Looks views up under the decor view, which holds them only once setContentView has run.
    // onCreate calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePayResultAty_ViewBinding(final OnlinePayResultAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_tv, "field 'homeTv' and method 'onViewClicked'");
    target.homeTv = Utils.castView(view, R.id.home_tv, "field 'homeTv'", TextView.class);
    homeTvView = view;
    // The debouncing listener lets a quick double tap through once, so navigation and finish are
    // not run twice.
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
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlinePayResultAty target = this.target;
    // Guards against a repeated unbind, for example if onDestroy ran twice.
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
