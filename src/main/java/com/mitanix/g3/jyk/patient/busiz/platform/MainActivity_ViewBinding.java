/*
 * Connects MainActivity's bound fields to views looked up by id in a source view. It also wires
 * the gotoWeb view to visitWeb through a debounced click listener. unbind reverses this by
 * clearing the fields and the listener, and it may run only once.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.mitanix.g3.jyk.patient.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewGotoWeb;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", BottomBarLayout.class);
    target.menuShop = Utils.findRequiredView(source, R.id.menu_shop, "field 'menuShop'");
    target.lv_but=Utils.findRequiredViewAsType(source, R.id.lv_but, "field 'lv_but'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gotoWeb, "method 'visitWeb'");
    // Kept so that unbind can detach the click listener later.
    viewGotoWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitWeb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottombar = null;
    target.menuShop = null;
    target.lv_but = null;

    viewGotoWeb.setOnClickListener(null);
    viewGotoWeb = null;
  }
}
