/*
 * Connects the seven view fields of a MyDoctorAdapter.TextHolder to their widgets in an inflated
 * row, and clears them again in unbind. The constructor must finish before the row is bound. A
 * second unbind on the same binding throws.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class MyDoctorAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, and that null is how a repeated call is detected.
   */
  private MyDoctorAdapter.TextHolder target;

  public MyDoctorAdapter$TextHolder_ViewBinding(MyDoctorAdapter.TextHolder target, View source) {
    this.target = target;

    // Fails as soon as the holder is created if the id is missing from the row or the view has
    // another class.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.isOnlineTv = Utils.findRequiredViewAsType(source, R.id.is_online_tv, "field 'isOnlineTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDoctorAdapter.TextHolder target = this.target;
    // Reached only when unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's widgets.
    target.avatarIv = null;
    target.nameTv = null;
    target.titleTv = null;
    target.isOnlineTv = null;
    target.hospitalTv = null;
    target.typeTv = null;
    target.statusTv = null;
  }
}
