/*
 * Binds DoctorInfoCommFrag's sixteen view fields from a root view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails with a message naming the
 * field if the view is missing or has another type. unbind works once: it nulls the target
 * reference first, so a repeat call throws IllegalStateException, and then it sets every bound
 * field to null.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.mitanix.g3.jyk.patient.R;

public class DoctorInfoCommFrag_ViewBinding implements Unbinder {
  private DoctorInfoCommFrag target;

  /**
   * source is the fragment's inflated root, passed in when the fragment calls
   * ButterKnife.bind(this, view) in onCreateView.
   */
  public DoctorInfoCommFrag_ViewBinding(DoctorInfoCommFrag target, View source) {
    this.target = target;

    target.avatarUrl = Utils.findRequiredViewAsType(source, R.id.avatar_url, "field 'avatarUrl'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isOnlineTv = Utils.findRequiredViewAsType(source, R.id.is_online_tv, "field 'isOnlineTv'", TextView.class);
    target.isFamilyTv = Utils.findRequiredViewAsType(source, R.id.is_family_tv, "field 'isFamilyTv'", TextView.class);
    target.isAppointTv = Utils.findRequiredViewAsType(source, R.id.is_appoint_tv, "field 'isAppointTv'", TextView.class);
    target.isTeamTv = Utils.findRequiredViewAsType(source, R.id.is_team_tv, "field 'isTeamTv'", TextView.class);
    target.isPrivateTv = Utils.findRequiredViewAsType(source, R.id.is_private_tv, "field 'isPrivateTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.effect = Utils.findRequiredViewAsType(source, R.id.effect, "field 'effect'", TextView.class);
    target.attitude = Utils.findRequiredViewAsType(source, R.id.attitude, "field 'attitude'", TextView.class);
    // effect_parent must be a LinearLayout or a subclass of it, or the lookup fails on the type
    // check.
    target.effectParent = Utils.findRequiredViewAsType(source, R.id.effect_parent, "field 'effectParent'", LinearLayout.class);
    target.goodat = Utils.findRequiredViewAsType(source, R.id.goodat, "field 'goodat'", TextView.class);
    target.goodatContent = Utils.findRequiredViewAsType(source, R.id.goodat_content, "field 'goodatContent'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.latelynum = Utils.findRequiredViewAsType(source, R.id.latelynum, "field 'latelynum'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorInfoCommFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached view tree be collected while the fragment object itself
    // is still alive.
    target.avatarUrl = null;
    target.name = null;
    target.isOnlineTv = null;
    target.isFamilyTv = null;
    target.isAppointTv = null;
    target.isTeamTv = null;
    target.isPrivateTv = null;
    target.title = null;
    target.hospital = null;
    target.effect = null;
    target.attitude = null;
    target.effectParent = null;
    target.goodat = null;
    target.goodatContent = null;
    target.rate = null;
    target.latelynum = null;
  }
}
