/*
 * Connects EvaluateAty's five annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root, so the content must already be set when it runs. Each lookup requires a view of the
 * given type to exist and names the field in its failure message. unbind works once; a second call
 * throws IllegalStateException because target has already been set to null.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class EvaluateAty_ViewBinding implements Unbinder {
  private EvaluateAty target;

  public EvaluateAty_ViewBinding(EvaluateAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateAty_ViewBinding(EvaluateAty target, View source) {
    this.target = target;

    target.overBtn = Utils.findRequiredViewAsType(source, R.id.over_btn, "field 'overBtn'", Button.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageView.class);
    target.oprationRoot = Utils.findRequiredViewAsType(source, R.id.opration_root, "field 'oprationRoot'", LinearLayout.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.timecounter_start, "field 'startBtn'", Button.class);
    target.stepNameTv = Utils.findRequiredViewAsType(source, R.id.step_name_tv, "field 'stepNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluateAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overBtn = null;
    target.playBtn = null;
    target.oprationRoot = null;
    target.startBtn = null;
    target.stepNameTv = null;
  }
}
