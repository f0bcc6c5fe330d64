/*
 * Binds a ConfirmSingleDialog's content text and ok button and sends ok taps to onViewClicked.
 * unbind clears both fields and the listener, and a second call throws IllegalStateException.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.yuanyires.R;

public class ConfirmSingleDialog_ViewBinding implements Unbinder {
    private ConfirmSingleDialog target;

    private View okBtnView;

    public ConfirmSingleDialog_ViewBinding(final ConfirmSingleDialog target, View source) {
        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        View view;
        // The one lookup fills okBtn as a SuperButton and is also kept in okBtnView, so unbind can
        // detach the listener after the field is cleared.
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
        target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", SuperButton.class);
        okBtnView = view;
        // Debounced, so a quick double tap does not report BUTTON_POSITIVE twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmSingleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.okBtn = null;

        okBtnView.setOnClickListener(null);
        okBtnView = null;
    }
}
