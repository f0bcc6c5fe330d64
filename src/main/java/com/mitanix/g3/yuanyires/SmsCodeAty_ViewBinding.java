/*
 * Binds SmsCodeAty's views for ButterKnife: it looks up the two composite input views, the next
 * button and the license text, failing at once if any id is missing, and routes clicks on the
 * latter two through debouncing listeners to onViewClicked. unbind reverses all of this once.
 */
package com.mitanix.g3.yuanyires;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;

public class SmsCodeAty_ViewBinding implements Unbinder {
  private SmsCodeAty target;
  /**
   * Kept so unbind can detach the listener from the next button; targetView1 does the same for the
   * license text.
   */
  private View targetView0;
  private View targetView1;

  public SmsCodeAty_ViewBinding(SmsCodeAty target) {
    // Binds against the activity's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SmsCodeAty_ViewBinding(final SmsCodeAty target, View source) {
    this.target = target;
    target.phoneTil = Utils.findRequiredViewAsType(source, R.id.phone_til,
        "field 'phoneTil'", CommonEditText.class);
    View view = Utils.findRequiredView(source, R.id.next_btn,
        "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn,
        "field 'nextBtn'", SuperButton.class);
    targetView0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_tv,
        "field 'licenseTv' and method 'onViewClicked'");
    target.licenseTv = Utils.castView(view, R.id.license_tv,
        "field 'licenseTv'", TextView.class);
    targetView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeTil = Utils.findRequiredViewAsType(source, R.id.code_til,
        "field 'codeTil'", CommonSmsButton.class);
  }

  @Override
  public void unbind() {
    SmsCodeAty target = this.target;
    // A second unbind throws rather than doing nothing, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTil = null;
    target.nextBtn = null;
    target.licenseTv = null;
    target.codeTil = null;

    targetView0.setOnClickListener(null);
    targetView0 = null;
    targetView1.setOnClickListener(null);
    targetView1 = null;
  }
}
