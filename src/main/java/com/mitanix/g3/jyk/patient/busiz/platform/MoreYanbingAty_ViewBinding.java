/*
 * Binds `MoreYanbingAty.container` to the `R.id.recyclerView` view and clears it again on
 * `unbind`. The one-argument constructor searches the activity's window decor view, so it only
 * works after the content view is set. Calling `unbind` a second time throws
 * `IllegalStateException`.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class MoreYanbingAty_ViewBinding implements Unbinder {
  private MoreYanbingAty target;

  public MoreYanbingAty_ViewBinding(MoreYanbingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreYanbingAty_ViewBinding(MoreYanbingAty target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'container'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreYanbingAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
