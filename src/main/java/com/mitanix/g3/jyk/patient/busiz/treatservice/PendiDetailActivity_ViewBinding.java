/*
 * Binds the summary view, both recycler views, the status icon, the log container and the continue
 * button of a PendiDetailActivity, and routes button clicks to onViewClicked. unbind nulls all six
 * fields and detaches the click listener, and it may run only once per binder.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class PendiDetailActivity_ViewBinding implements Unbinder {
  private PendiDetailActivity target;

  /**
   * The button is kept here so unbind can still remove its listener after the activity's field is
   * nulled.
   */
  private View btnContinueView;

  public PendiDetailActivity_ViewBinding(PendiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PendiDetailActivity_ViewBinding(final PendiDetailActivity target, View source) {
    this.target = target;

    target.stvDetail = Utils.findRequiredViewAsType(source, R.id.stv_detail, "field 'stvDetail'", SuperTextView.class);
    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rvProgram'", RecyclerView.class);
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    View view;
    // The button is found once and serves as both the field and the click target. The cast fails
    // if it is not a SuperButton.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", SuperButton.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because the handler takes no argument and only one
        // button is bound.
        target.onViewClicked();
      }
    });
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.llLogRoot = Utils.findRequiredViewAsType(source, R.id.ll_log_root, "field 'llLogRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PendiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvDetail = null;
    target.rvProgram = null;
    target.rvLog = null;
    target.btnContinue = null;
    target.statusIv = null;
    target.llLogRoot = null;

    // Detaching the listener stops a late click from calling the activity after its views are
    // cleared.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
