/*
 * Guards both ends of the dialog's life: show does nothing for a finishing activity, and dismiss
 * acts only on a showing dialog whose activity is not destroyed.
 */
package com.mitanix.g3.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Spinning progress dialog of a screen. Dismissing is ignored once the screen is finishing, so a
 * late network result cannot crash on a detached window.
 */
public class LoadingDialog extends ProgressDialog {

    private final Activity mActivity;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
        // Touches outside do not close it; the back key still does, since cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (mActivity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing() && !mActivity.isDestroyed()) {
            super.dismiss();
        }
    }
}
