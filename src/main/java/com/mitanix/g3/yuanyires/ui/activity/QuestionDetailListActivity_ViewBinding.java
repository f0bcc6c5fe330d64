/*
 * Binds the list and refresh views of QuestionDetailListActivity to its fields by id, and clears
 * those fields on unbind.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionDetailListActivity_ViewBinding implements Unbinder {
  private QuestionDetailListActivity target;

  public QuestionDetailListActivity_ViewBinding(QuestionDetailListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailListActivity_ViewBinding(QuestionDetailListActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is absent from the layout or the view has another type.
    target.recyclerVierw = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'recyclerVierw'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailListActivity target = this.target;
    // unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerVierw = null;
    target.smartRefreshLayout = null;
  }
}
