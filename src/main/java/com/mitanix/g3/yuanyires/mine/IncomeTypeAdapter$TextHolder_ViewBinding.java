/*
 * Binds the check box of IncomeTypeAdapter.TextHolder to the item_cb view in Butter Knife's
 * pattern, and clears that binding on unbind.
 */
package com.mitanix.g3.yuanyires.mine;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class IncomeTypeAdapter$TextHolder_ViewBinding implements Unbinder {
  private IncomeTypeAdapter.TextHolder target;

  public IncomeTypeAdapter$TextHolder_ViewBinding(IncomeTypeAdapter.TextHolder target,
      View source) {
    this.target = target;

    // Throws if item_cb is missing from the layout or is not a CheckBox.
    target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    IncomeTypeAdapter.TextHolder target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCb = null;
  }
}
