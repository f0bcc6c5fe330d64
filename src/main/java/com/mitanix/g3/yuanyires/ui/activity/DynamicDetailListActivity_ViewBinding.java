/*
 * Looks up the activity's RecyclerView and SmartRefreshLayout in a view tree and assigns them to
 * its fields. unbind sets those fields back to null, and calling unbind a second time throws.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailListActivity_ViewBinding implements Unbinder {
  private DynamicDetailListActivity target;

  public DynamicDetailListActivity_ViewBinding(DynamicDetailListActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailListActivity_ViewBinding(DynamicDetailListActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not of the requested class; the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a repeated unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
