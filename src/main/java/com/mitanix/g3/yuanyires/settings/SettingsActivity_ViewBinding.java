/*
 * Binds the settings screen's views to fields of a SettingsActivity and sends clicks on eight
 * views to its one onViewClicked handler, through ButterKnife's Unbinder contract. The constructor
 * finds each view by id under the source view and casts six of them into the activity's fields. It
 * also keeps every clickable view in a field of its own so that unbind can detach its listener
 * later. unbind clears the activity's fields and all eight listeners, and it throws
 * IllegalStateException if it is called a second time.
 */
package com.mitanix.g3.yuanyires.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.mitanix.g3.yuanyires.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null here means the bindings were already cleared.
     */
    private SettingsActivity target;

    /**
     * There is one field per clickable view, kept only so that unbind can remove that view's click
     * listener.
     */
    private View view7f0b028e;
    private View view7f0b00ee;
    private View view7f0b0027;
    private View view7f0b0062;
    private View view7f0b0247;
    private View view7f0b0063;
    private View view7f0b020e;
    private View view7f0b0058;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity layout; the content view must already be set when this is called.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.notify_stv, "field 'notifyStv' and method 'onViewClicked'");
        // castView checks the view's type, so the notify_stv view must be a SuperTextView for the
        // cast to succeed.
        target.notifyStv = Utils.castView(view, R.id.notify_stv, "field 'notifyStv'", SuperTextView.class);
        view7f0b028e = view;
        // Each debouncing listener forwards to doClick, which passes the clicked view so the one
        // shared handler receives which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_stv, "field 'clearStv' and method 'onViewClicked'");
        target.clearStv = Utils.castView(view, R.id.clear_stv, "field 'clearStv'", SuperTextView.class);
        view7f0b00ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_stv, "field 'aboutStv' and method 'onViewClicked'");
        target.aboutStv = Utils.castView(view, R.id.about_stv, "field 'aboutStv'", SuperTextView.class);
        view7f0b0027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting, "field 'appSetting' and method 'onViewClicked'");
        target.appSetting = Utils.castView(view, R.id.app_setting, "field 'appSetting'", SuperTextView.class);
        view7f0b0062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_stv, "field 'logoutStv' and method 'onViewClicked'");
        // Unlike the other bound fields, logoutStv is cast to SuperButton.
        target.logoutStv = Utils.castView(view, R.id.logout_stv, "field 'logoutStv'", SuperButton.class);
        view7f0b0247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_url, "field 'appUrl' and method 'onViewClicked'");
        target.appUrl = Utils.castView(view, R.id.app_url, "field 'appUrl'", SuperTextView.class);
        view7f0b0063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // license_stv and agreement_stv only get click listeners; the activity has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.license_stv, "method 'onViewClicked'");
        view7f0b020e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_stv, "method 'onViewClicked'");
        view7f0b0058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so any later unbind call hits the
        // exception above.
        this.target = null;

        target.notifyStv = null;
        target.clearStv = null;
        target.aboutStv = null;
        target.appSetting = null;
        target.logoutStv = null;
        target.appUrl = null;
        // Each anonymous listener captures the activity, so removing it stops the view from
        // keeping the activity reachable.
        view7f0b028e.setOnClickListener(null);
        view7f0b028e = null;
        view7f0b00ee.setOnClickListener(null);
        view7f0b00ee = null;
        view7f0b0027.setOnClickListener(null);
        view7f0b0027 = null;
        view7f0b0062.setOnClickListener(null);
        view7f0b0062 = null;
        view7f0b0247.setOnClickListener(null);
        view7f0b0247 = null;
        view7f0b0063.setOnClickListener(null);
        view7f0b0063 = null;
        view7f0b020e.setOnClickListener(null);
        view7f0b020e = null;
        view7f0b0058.setOnClickListener(null);
        view7f0b0058 = null;
    }
}
