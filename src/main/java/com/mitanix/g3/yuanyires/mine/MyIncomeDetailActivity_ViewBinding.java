/*
 * Fills MyIncomeDetailActivity's ViewPager field from its layout, and clears the field again in
 * unbind. Unbind throws on a second call because the stored target is cleared on the first.
 */
package com.mitanix.g3.yuanyires.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class MyIncomeDetailActivity_ViewBinding implements Unbinder {
  private MyIncomeDetailActivity target;

  @UiThread
  public MyIncomeDetailActivity_ViewBinding(MyIncomeDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must run before
    // ButterKnife.bind is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeDetailActivity_ViewBinding(MyIncomeDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ViewPager, so onCreate never sees a
    // null mViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
