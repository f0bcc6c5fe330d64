/*
 * Binds IdentificationActivity's views by id from a root view and wires submit_area and birthDate
 * clicks to chooseArea and selectBirthDate through debouncing listeners. It binds these six fields
 * and then leaves the rest to the parent binding. unbind clears the fields and listeners, then
 * calls the parent's unbind.
 */
package com.mitanix.g3.yuanyires.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class IdentificationActivity_ViewBinding extends AuthMainActivity_ViewBinding {
  private IdentificationActivity target;

  private View viewSubmitArea;

  private View viewBirthDate;

  public IdentificationActivity_ViewBinding(IdentificationActivity target) {
    // With no root given, the window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  public IdentificationActivity_ViewBinding(final IdentificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this description in the message.
    view = Utils.findRequiredView(source, R.id.submit_area, "field 'submit_area' and method 'chooseArea'");
    target.submit_area = Utils.castView(view, R.id.submit_area, "field 'submit_area'", Button.class);
    // The view is kept so unbind can remove its click listener.
    viewSubmitArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthDate, "field 'birthDate' and method 'selectBirthDate'");
    target.birthDate = Utils.castView(view, R.id.birthDate, "field 'birthDate'", Button.class);
    viewBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthDate();
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", RadioGroup.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
  }

  @Override
  public void unbind() {
    IdentificationActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit_area = null;
    target.birthDate = null;
    target.gender = null;
    target.address = null;
    target.male = null;
    target.female = null;

    // Detaching the listeners drops their references to the activity.
    viewSubmitArea.setOnClickListener(null);
    viewSubmitArea = null;
    viewBirthDate.setOnClickListener(null);
    viewBirthDate = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
