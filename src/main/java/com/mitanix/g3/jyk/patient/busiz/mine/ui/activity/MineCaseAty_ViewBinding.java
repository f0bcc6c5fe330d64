/*
 * Connects a MineCaseAty to its layout: the constructor looks up the view pager and bottom
 * indicator into the activity's fields and wires five clickable views so that every tap goes to
 * target.onViewClicked, which tells them apart by the view passed in. The one-argument constructor
 * uses the window's decor view as the search root. unbind reverses all of this once, clearing the
 * activity fields and detaching each listener.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.BottomCircleIndicatorLayout;

public class MineCaseAty_ViewBinding implements Unbinder {
  private MineCaseAty target;

  /**
   * Each clickable view is kept in a field only so that unbind can remove its listener later.
   */
  private View reportStv;

  private View historyTv;

  private View addBtn;

  private View surveyStv;

  private View photoTv;

  public MineCaseAty_ViewBinding(MineCaseAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's required lookups throw, naming the field or method text, when an id is missing
   * from source, so every id used here must exist in the layout.
   */
  public MineCaseAty_ViewBinding(final MineCaseAty target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mBottomCircleIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.bottomCircleIndicatorLayout, "field 'mBottomCircleIndicatorLayout'", BottomCircleIndicatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.report_stv, "method 'onViewClicked'");
    reportStv = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_tv, "method 'onViewClicked'");
    historyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.survey_stv, "method 'onViewClicked'");
    surveyStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_tv, "method 'onViewClicked'");
    photoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineCaseAty target = this.target;
    // Reading target and then nulling it makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomCircleIndicatorLayout = null;

    // Detaching the listeners drops the anonymous listeners, which hold the activity, from the
    // views.
    reportStv.setOnClickListener(null);
    reportStv = null;
    historyTv.setOnClickListener(null);
    historyTv = null;
    addBtn.setOnClickListener(null);
    addBtn = null;
    surveyStv.setOnClickListener(null);
    surveyStv = null;
    photoTv.setOnClickListener(null);
    photoTv = null;
  }
}
