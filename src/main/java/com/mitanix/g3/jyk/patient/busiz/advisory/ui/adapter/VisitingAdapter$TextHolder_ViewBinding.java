/*
 * Binds the four TextViews of a VisitingAdapter.TextHolder by view id, and unbind clears them. The
 * constructor looks each id up in the source view as a required TextView. unbind works once: it
 * nulls target, so a second call throws IllegalStateException.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class VisitingAdapter$TextHolder_ViewBinding implements Unbinder {
  private VisitingAdapter.TextHolder target;

  @UiThread
  public VisitingAdapter$TextHolder_ViewBinding(VisitingAdapter.TextHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or is not a TextView.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitingAdapter.TextHolder target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.type = null;
    target.price = null;
    target.address = null;
  }
}
