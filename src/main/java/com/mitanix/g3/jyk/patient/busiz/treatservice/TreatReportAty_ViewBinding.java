/*
 * Fills the report activity's refresh layout and list view fields from its layout by id, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TreatReportAty_ViewBinding implements Unbinder {
  private TreatReportAty target;

  public TreatReportAty_ViewBinding(TreatReportAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatReportAty_ViewBinding(TreatReportAty target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type, and the message names the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TreatReportAty target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
