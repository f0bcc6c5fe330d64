/*
 * Connects the three views of a device row holder to the views in a given root, and later
 * disconnects them. Construction finds each view by id with a type check. unbind nulls those
 * fields and the stored target, so the binding can be cleared only once.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;

public class MineDevicesAdapter$TextHolder_ViewBinding implements Unbinder {

  private MineDevicesAdapter.TextHolder target;

  public MineDevicesAdapter$TextHolder_ViewBinding(MineDevicesAdapter.TextHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception that names the field.
    target.itemStv = Utils.findRequiredViewAsType(source, R.id.item_stv, "field 'itemStv'", TextView.class);
    target.creatTimeTv = Utils.findRequiredViewAsType(source, R.id.creat_time_tv, "field 'creatTimeTv'", TextView.class);
    target.unbindSb = Utils.findRequiredViewAsType(source, R.id.unbind_sb, "field 'unbindSb'", SuperButton.class);
  }

  @Override
  public void unbind() {
    MineDevicesAdapter.TextHolder target = this.target;
    // Reached when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStv = null;
    target.creatTimeTv = null;
    target.unbindSb = null;
  }
}
