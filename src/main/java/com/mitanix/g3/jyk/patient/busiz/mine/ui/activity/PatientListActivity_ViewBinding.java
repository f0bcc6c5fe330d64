/*
 * Connects PatientListActivity's select_self field and its selectSelf click handler to the layout
 * view, and undoes both in unbind.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class PatientListActivity_ViewBinding implements Unbinder {
  private PatientListActivity target;

  private View selectSelfView;

  public PatientListActivity_ViewBinding(PatientListActivity target) {
    // The window's decor view is used as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PatientListActivity_ViewBinding(final PatientListActivity target, View source) {
    this.target = target;

    View view;
    // The select_self id must be in the layout; findRequiredView fails with this description
    // otherwise.
    view = Utils.findRequiredView(source, R.id.select_self, "field 'select_self' and method 'selectSelf'");
    target.select_self = Utils.castView(view, R.id.select_self, "field 'select_self'", LinearLayout.class);
    selectSelfView = view;
    // Clicks go through a debouncing listener to selectSelf, which returns the user's own uid in
    // select mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSelf();
      }
    });
  }

  @Override
  public void unbind() {
    PatientListActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_self = null;

    selectSelfView.setOnClickListener(null);
    selectSelfView = null;
  }
}
