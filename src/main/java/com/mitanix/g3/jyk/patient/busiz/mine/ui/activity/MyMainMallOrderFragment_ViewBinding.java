/*
 * Binds the fragment's tab strip and pager to their ids in the given root view, and nulls both
 * fields on unbind, which throws if called twice.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyMainMallOrderFragment_ViewBinding implements Unbinder {
  private MyMainMallOrderFragment target;

  /**
   * Unlike the activity bindings there is no decor-view constructor; the caller passes the
   * fragment's inflated view.
   */
  public MyMainMallOrderFragment_ViewBinding(MyMainMallOrderFragment target, View source) {
    this.target = target;

    target.tlPatientMain = Utils.findRequiredViewAsType(source, R.id.tl_patient_main, "field 'tlPatientMain'", SlidingTabLayout.class);
    target.vpPatientMain = Utils.findRequiredViewAsType(source, R.id.vp_patient_main, "field 'vpPatientMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyMainMallOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPatientMain = null;
    target.vpPatientMain = null;
  }
}
