/*
 * Connects each view field of a DoctorlistAdapter.TextHolder to its widget in an inflated row, and
 * later lets go of those widgets. The constructor looks up fifteen ids in the row view and stores
 * each one on the holder, cast to the field's type. unbind reverses this by setting the same
 * fields to null. The holder's fields must be filled before onBindViewHolder reads them, and
 * unbind may run only once for each binding.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.mitanix.g3.jyk.patient.R;

public class DoctorlistAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null on unbind, and that null is how a repeated
   * unbind is detected.
   */
  private DoctorlistAdapter.TextHolder target;

  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor. After it returns,
   * every listed field is non-null.
   */
  public DoctorlistAdapter$TextHolder_ViewBinding(DoctorlistAdapter.TextHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another class.
    // The quoted field name goes into that error message, so a layout mismatch shows up as soon as
    // the holder is created.
    target.avatarUrl = Utils.findRequiredViewAsType(source, R.id.avatar_url, "field 'avatarUrl'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.effect = Utils.findRequiredViewAsType(source, R.id.effect, "field 'effect'", TextView.class);
    target.attitude = Utils.findRequiredViewAsType(source, R.id.attitude, "field 'attitude'", TextView.class);
    target.goodatContent = Utils.findRequiredViewAsType(source, R.id.goodat_content, "field 'goodatContent'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.latelynum = Utils.findRequiredViewAsType(source, R.id.latelynum, "field 'latelynum'", TextView.class);
    target.goodat = Utils.findRequiredViewAsType(source, R.id.goodat, "field 'goodat'", TextView.class);
    target.isOnlineTv = Utils.findRequiredViewAsType(source, R.id.is_online_tv, "field 'isOnlineTv'", TextView.class);
    target.isFamilyTv = Utils.findRequiredViewAsType(source, R.id.is_family_tv, "field 'isFamilyTv'", TextView.class);
    target.isAppointTv = Utils.findRequiredViewAsType(source, R.id.is_appoint_tv, "field 'isAppointTv'", TextView.class);
    target.isTeamTv = Utils.findRequiredViewAsType(source, R.id.is_team_tv, "field 'isTeamTv'", TextView.class);
    target.isPrivateTv = Utils.findRequiredViewAsType(source, R.id.is_private_tv, "field 'isPrivateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorlistAdapter.TextHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the holder's references to the row's widgets, even while the
    // holder object itself stays alive.
    target.avatarUrl = null;
    target.name = null;
    target.title = null;
    target.hospital = null;
    target.effect = null;
    target.attitude = null;
    target.goodatContent = null;
    target.rate = null;
    target.latelynum = null;
    target.goodat = null;
    target.isOnlineTv = null;
    target.isFamilyTv = null;
    target.isAppointTv = null;
    target.isTeamTv = null;
    target.isPrivateTv = null;
  }
}
