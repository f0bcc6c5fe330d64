/*
 * Wires the close icon in EvaluateTipsDialog's view to its onViewClicked method through a
 * debouncing listener, which ignores rapid repeated taps. The view is kept so that unbind can
 * detach the listener, and a second unbind throws IllegalStateException.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class EvaluateTipsDialog_ViewBinding implements Unbinder {
  private EvaluateTipsDialog target;

  private View closeIvView;

  public EvaluateTipsDialog_ViewBinding(EvaluateTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
