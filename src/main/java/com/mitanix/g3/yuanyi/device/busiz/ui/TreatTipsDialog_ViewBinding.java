/*
 * Connects the close icon in a TreatTipsDialog's view to the dialog's onViewClicked handler
 * through ButterKnife, and removes that connection again on unbind.
 */
package com.mitanix.g3.yuanyi.device.busiz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class TreatTipsDialog_ViewBinding implements Unbinder {
    private TreatTipsDialog target;

    private View closeIvView;

    public TreatTipsDialog_ViewBinding(TreatTipsDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        closeIvView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The anonymous listener holds the dialog, so clearing it releases the dialog; a second
        // unbind throws because target is already null.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
