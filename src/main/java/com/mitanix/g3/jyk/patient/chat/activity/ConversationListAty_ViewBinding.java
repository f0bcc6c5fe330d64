/*
 * Binds ConversationListAty's ViewPager field and sends clicks on the ll_sys view to
 * onClickSysInfo. The one-argument constructor searches the activity window's decor view. unbind
 * clears the field, detaches the listener and throws IllegalStateException if called a second
 * time.
 */
package com.mitanix.g3.jyk.patient.chat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class ConversationListAty_ViewBinding implements Unbinder {
  private ConversationListAty target;

  private View view7f090319;

  public ConversationListAty_ViewBinding(ConversationListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationListAty_ViewBinding(final ConversationListAty target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout missing vp_patient_main or ll_sys throws here. The
    // pager view must also cast to ViewPager.
    target.vpPatientMain = Utils.findRequiredViewAsType(source, R.id.vp_patient_main, "field 'vpPatientMain'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_sys, "method 'onClickSysInfo'");
    // ll_sys is only a click target and has no field on the activity, so this reference is what
    // lets unbind reach it later.
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSysInfo();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPatientMain = null;

    view7f090319.setOnClickListener(null);
    view7f090319 = null;
  }
}
