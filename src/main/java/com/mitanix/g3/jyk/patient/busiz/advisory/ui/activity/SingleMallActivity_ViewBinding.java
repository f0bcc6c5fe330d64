/*
 * Binds SingleMallActivity's search box, title, three sort labels with their underline views, and
 * back button to the activity's fields, and sends every click on them to one onViewClicked method.
 * The constructor looks up each view by id, stores it on the target and keeps its own reference to
 * each clickable view. unbind reverses this, so it may run only once, after binding.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class SingleMallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SingleMallActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can detach their
   * listeners even for the back button, which has no activity field.
   */
  private View viewSearchTv;

  private View viewPriceTv;

  private View viewPriceLineTv;

  private View viewZongheTv;

  private View viewZongheLineTv;

  private View viewSaleTv;

  private View viewSaleLineTv;

  private View viewLeftBack;

  public SingleMallActivity_ViewBinding(SingleMallActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    // The content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SingleMallActivity_ViewBinding(final SingleMallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted text only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    viewSearchTv = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. onViewClicked receives the
    // clicked view, which is how one handler serves all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleTv is bound for display only and gets no listener, so unbind has no listener of its to
    // clear.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'priceTv' and method 'onViewClicked'");
    target.priceTv = Utils.castView(view, R.id.tv_price, "field 'priceTv'", TextView.class);
    viewPriceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underline views are stored as plain View with no cast, yet they are clickable like the
    // labels above them.
    view = Utils.findRequiredView(source, R.id.tv_price_underline, "field 'priceLineTv' and method 'onViewClicked'");
    target.priceLineTv = view;
    viewPriceLineTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'zongheTv' and method 'onViewClicked'");
    target.zongheTv = Utils.castView(view, R.id.tv_zonghe, "field 'zongheTv'", TextView.class);
    viewZongheTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zonghe_underline, "field 'zongheLineTv' and method 'onViewClicked'");
    target.zongheLineTv = view;
    viewZongheLineTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'saleTv' and method 'onViewClicked'");
    target.saleTv = Utils.castView(view, R.id.tv_sale, "field 'saleTv'", TextView.class);
    viewSaleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_underline, "field 'saleLineTv' and method 'onViewClicked'");
    target.saleLineTv = view;
    viewSaleLineTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is found only to attach its listener. No activity field receives it.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SingleMallActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on. Using these fields after unbind gives a NullPointerException.
    target.searchTv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.priceLineTv = null;
    target.zongheTv = null;
    target.zongheLineTv = null;
    target.saleTv = null;
    target.saleLineTv = null;

    // Each listener captures the activity through target, so it is removed before the view
    // reference is dropped.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewPriceTv.setOnClickListener(null);
    viewPriceTv = null;
    viewPriceLineTv.setOnClickListener(null);
    viewPriceLineTv = null;
    viewZongheTv.setOnClickListener(null);
    viewZongheTv = null;
    viewZongheLineTv.setOnClickListener(null);
    viewZongheLineTv = null;
    viewSaleTv.setOnClickListener(null);
    viewSaleTv = null;
    viewSaleLineTv.setOnClickListener(null);
    viewSaleLineTv = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
