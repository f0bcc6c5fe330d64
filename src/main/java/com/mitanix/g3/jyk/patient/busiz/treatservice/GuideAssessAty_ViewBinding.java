/*
 * Binds the pager, the start-training button and the view flipper of a GuideAssessAty. It also
 * routes clicks on both buttons to the activity's onViewClicked. unbind nulls the fields and
 * detaches both listeners, and it may run only once per binder.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;

public class GuideAssessAty_ViewBinding implements Unbinder {
  private GuideAssessAty target;

  /**
   * The button views are kept so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  private View startTrainBtnView;

  private View startAssessBtnView;

  public GuideAssessAty_ViewBinding(GuideAssessAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideAssessAty_ViewBinding(final GuideAssessAty target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The training button is both a field and a click target, so it is found first and then cast,
    // which fails if it is not a SuperButton.
    view = Utils.findRequiredView(source, R.id.start_train_btn, "field 'startTrainBtn' and method 'onViewClicked'");
    target.startTrainBtn = Utils.castView(view, R.id.start_train_btn, "field 'startTrainBtn'", SuperButton.class);
    startTrainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootVf = Utils.findRequiredViewAsType(source, R.id.root_vf, "field 'rootVf'", ViewFlipper.class);
    // The assessment button only needs a click listener, so it is found without a type check and
    // never stored on the activity.
    view = Utils.findRequiredView(source, R.id.start_assess_btn, "method 'onViewClicked'");
    startAssessBtnView = view;
    // The debouncing listener drops rapid repeat clicks, and it passes the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideAssessAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.startTrainBtn = null;
    target.rootVf = null;

    // Removing the listeners keeps the views from calling back into the unbound activity.
    startTrainBtnView.setOnClickListener(null);
    startTrainBtnView = null;
    startAssessBtnView.setOnClickListener(null);
    startAssessBtnView = null;
  }
}
