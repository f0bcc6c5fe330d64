/*
 * Switches an EditText between plain and masked display whenever a CompoundButton is toggled.
 */
package com.mitanix.g3.yuanyires.ui.text;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Password visibility toggle: checked shows the password in plain text, unchecked masks it. The
 * cursor stays at the end of the text.
 */
public class OnCheckedChangePswListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText passwordEt;

    /**
     * The listener is tied to this one field for its whole life; toggling another field needs
     * another listener.
     */
    public OnCheckedChangePswListener(EditText passwordEt) {
        this.passwordEt = passwordEt;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The selection is set after the method change, at the text's length: 8 for an
        // eight-character password and 0 for an empty field.
        passwordEt.setSelection(passwordEt.getText().length());
    }
}
