/*
 * Binds the RecyclerView, refresh layout and advisory button of ConsultDetailActivity to its
 * fields by view id. unbind clears them again.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.yuanyires.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
  private ConsultDetailActivity target;

  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so
    // layout ids must match these three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.btnAdvisory = Utils.findRequiredViewAsType(source, R.id.btn_advisory, "field 'btnAdvisory'", SuperButton.class);
  }

  @Override
  public void unbind() {
    ConsultDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.btnAdvisory = null;
  }
}
