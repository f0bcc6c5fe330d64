/*
 * Fills DoctorSearchFrag's bound fields from a view tree and wires the search icon to
 * onViewClicked; unbind then releases them, and it can run only once.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.DropDownMenu;

public class DoctorSearchFrag_ViewBinding implements Unbinder {
  private DoctorSearchFrag target;

  private View searchIvView;

  public DoctorSearchFrag_ViewBinding(final DoctorSearchFrag target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    searchIvView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorSearchFrag target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.dropDownMenu = null;

    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
