/*
 * Shows the treatment notes from the dev_treat_tips_dialog layout. ButterKnife binds the views
 * when the view is created and unbinds them when it is destroyed, and setCancelable(true) lets the
 * user cancel the dialog.
 */
package com.mitanix.g3.yuanyi.device.busiz.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;

/**
 * 训练须知: the safety and usage notes of the treatment screens, opened from the "tips" menu item
 * and closed with the close icon.
 */
public class TreatTipsDialog extends BaseDialog {

    private Unbinder unbinder;

    @Override
    protected int getContentView() {
        return R.layout.dev_treat_tips_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
    }

    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbinding means a later call finds null and does not unbind
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
