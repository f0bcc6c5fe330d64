/*
 * Connects AddPatientAty's fields and click methods to views found by id, under ButterKnife's
 * Unbinder contract. The constructor looks up each view in the source view and stores it on the
 * target. Clicks are wrapped in DebouncingOnClickListener, which drops a click that comes too soon
 * after another. unbind() clears everything the constructor set.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class AddPatientAty_ViewBinding implements Unbinder {
  private AddPatientAty target;

  private View birthDateView;

  private View submitAreaView;

  private View confirmView;

  public AddPatientAty_ViewBinding(AddPatientAty target) {
    // The one-argument form searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddPatientAty_ViewBinding(final AddPatientAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.birthDate, "field 'birthDate' and method 'selectBirthDate'");
    target.birthDate = Utils.castView(view, R.id.birthDate, "field 'birthDate'", Button.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthDate();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.et_identity_number = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'et_identity_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_area, "field 'submit_area' and method 'chooseArea'");
    target.submit_area = Utils.castView(view, R.id.submit_area, "field 'submit_area'", Button.class);
    submitAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseArea();
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", RadioGroup.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // confirm_tv only gets a click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'savePatient'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePatient();
      }
    });
  }

  @Override
  public void unbind() {
    AddPatientAty target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthDate = null;
    target.name = null;
    target.phone_number = null;
    target.et_identity_number = null;
    target.submit_area = null;
    target.gender = null;
    target.address = null;

    // Removing the listeners stops the views from holding references to the activity.
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    submitAreaView.setOnClickListener(null);
    submitAreaView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
