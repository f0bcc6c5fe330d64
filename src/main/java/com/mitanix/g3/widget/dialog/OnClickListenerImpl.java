/*
 * Set as an AlertDialog button listener, it routes by the which code; subclasses implement
 * onPositiveClick and may override onNegativeClick to do more than close.
 */
package com.mitanix.g3.widget.dialog;

import android.content.DialogInterface;

/**
 * Splits a dialog's button click into {@link #onPositiveClick} and {@link #onNegativeClick}.
 * The negative button closes the dialog by default; other buttons are ignored.
 */
public abstract class OnClickListenerImpl implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveClick(dialog);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            onNegativeClick(dialog);
        }
    }

    public abstract void onPositiveClick(DialogInterface dialog);

    public void onNegativeClick(DialogInterface dialog) {
        // The null check lets code call it directly without a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
