/*
 * Looks up each view of CasebookPhotoAty by id in a source view and assigns it to the activity's
 * fields. It also attaches debouncing click listeners to the add button and the delete icon, and
 * both listeners call onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners, and it can run only once.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CasebookPhotoAty_ViewBinding implements Unbinder {
  private CasebookPhotoAty target;

  /**
   * Kept so unbind can detach the click listeners; the delete icon has no field in the activity,
   * so this is its only reference here.
   */
  private View sbAddView;
  private View ivDelView;

  /**
   * Binds against the activity's window decor view, so setContentView must have run first.
   */
  public CasebookPhotoAty_ViewBinding(CasebookPhotoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CasebookPhotoAty_ViewBinding(final CasebookPhotoAty target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.sb_add, "field 'sbAdd' and method 'onViewClicked'");
    target.sbAdd = Utils.castView(view, R.id.sb_add, "field 'sbAdd'", SuperButton.class);
    sbAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.delModel = Utils.findRequiredViewAsType(source, R.id.del_model, "field 'delModel'", RelativeLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CasebookPhotoAty target = this.target;
    // A second call throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.sbAdd = null;
    target.delModel = null;
    target.cbAll = null;

    sbAddView.setOnClickListener(null);
    sbAddView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
