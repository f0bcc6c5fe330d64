/*
 * Looks up seven views of ElectromyographyTreatActivity under a source view and stores them in the
 * activity's fields, then sets the same fields to null on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the content view must already be set. If
 * an id is missing or its view has another type, the lookup throws and the error names the field.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.yuanyires.R;

public class ElectromyographyTreatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private ElectromyographyTreatActivity target;

  public ElectromyographyTreatActivity_ViewBinding(ElectromyographyTreatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectromyographyTreatActivity_ViewBinding(ElectromyographyTreatActivity target,
      View source) {
    this.target = target;

    target.overBtn = Utils.findRequiredViewAsType(source, R.id.over_btn, "field 'overBtn'", Button.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageView.class);
    target.oprationRoot = Utils.findRequiredViewAsType(source, R.id.opration_root, "field 'oprationRoot'", LinearLayout.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.timecounter_start, "field 'startBtn'", Button.class);
    target.stepNameTv = Utils.findRequiredViewAsType(source, R.id.step_name_tv, "field 'stepNameTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.timeSettingBtn = Utils.findRequiredViewAsType(source, R.id.time_setting_btn, "field 'timeSettingBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    ElectromyographyTreatActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overBtn = null;
    target.playBtn = null;
    target.oprationRoot = null;
    target.startBtn = null;
    target.stepNameTv = null;
    target.tipsTv = null;
    target.timeSettingBtn = null;
  }
}
