/*
 * Connects NickEditAty's clearStv and inputEt fields and its clear-button handler to the layout
 * views, and releases all of them again in unbind.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class NickEditAty_ViewBinding implements Unbinder {
  private NickEditAty target;

  private View clearStvView;

  public NickEditAty_ViewBinding(NickEditAty target) {
    // With no view given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public NickEditAty_ViewBinding(final NickEditAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.clear_stv, "field 'clearStv' and method 'onViewClicked'");
    target.clearStv = Utils.castView(view, R.id.clear_stv, "field 'clearStv'", ImageView.class);
    clearStvView = view;
    // The debouncing listener forwards clicks on the clear button to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
  }

  @Override
  public void unbind() {
    NickEditAty target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearStv = null;
    target.inputEt = null;

    clearStvView.setOnClickListener(null);
    clearStvView = null;
  }
}
