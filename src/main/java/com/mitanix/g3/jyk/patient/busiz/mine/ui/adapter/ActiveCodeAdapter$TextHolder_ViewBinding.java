/*
 * Wires the four views of an activation-code row holder from a given root view and later clears
 * them. The constructor looks up each view by id and casts it. unbind nulls the holder's fields
 * and drops its own reference, so it can succeed only once.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;

public class ActiveCodeAdapter$TextHolder_ViewBinding implements Unbinder {

  private ActiveCodeAdapter.TextHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has a
   * different type.
   */
  public ActiveCodeAdapter$TextHolder_ViewBinding(ActiveCodeAdapter.TextHolder target, View source) {
    this.target = target;

    target.itemStv = Utils.findRequiredViewAsType(source, R.id.item_stv, "field 'itemStv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.selectSb = Utils.findRequiredViewAsType(source, R.id.select_sb, "field 'selectSb'", SuperButton.class);
  }

  @Override
  public void unbind() {
    ActiveCodeAdapter.TextHolder target = this.target;
    // A second call to unbind ends here with an exception, because the first call already cleared
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStv = null;
    target.codeTv = null;
    target.timeTv = null;
    target.selectSb = null;
  }
}
