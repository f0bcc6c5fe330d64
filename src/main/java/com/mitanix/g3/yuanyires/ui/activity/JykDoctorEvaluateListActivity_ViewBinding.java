/*
 * Binds the evaluation list activity's filter label row and statistics label row from the decor
 * view or a given root, and nulls both fields on unbind.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.mitanix.g3.yuanyires.R;

public class JykDoctorEvaluateListActivity_ViewBinding implements Unbinder {
  private JykDoctorEvaluateListActivity target;

  public JykDoctorEvaluateListActivity_ViewBinding(JykDoctorEvaluateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JykDoctorEvaluateListActivity_ViewBinding(JykDoctorEvaluateListActivity target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id fails here with the quoted field
    // name.
    target.labelsType = Utils.findRequiredViewAsType(source, R.id.labels_type, "field 'labelsType'", LabelsView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
  }

  @Override
  public void unbind() {
    JykDoctorEvaluateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.labelsType = null;
    target.labels = null;
  }
}
