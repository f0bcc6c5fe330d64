/*
 * Finds the splash layout's seven views by id and assigns them to AbsSplashAty's fields. It throws
 * an exception naming the field if a view is missing or has the wrong type. unbind nulls those
 * fields, and a second call throws IllegalStateException.
 */
package com.mitanix.g3.yuanyires.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class AbsSplashAty_ViewBinding implements Unbinder {
    private AbsSplashAty target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public AbsSplashAty_ViewBinding(AbsSplashAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public AbsSplashAty_ViewBinding(AbsSplashAty target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds the view and checks its type in one step.
        target.determinateBar = Utils.findRequiredViewAsType(source, R.id.determinateBar, "field 'determinateBar'", ProgressBar.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", ViewGroup.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
        target.ivSplashBottom = Utils.findRequiredViewAsType(source, R.id.splash_bottom, "field 'ivSplashBottom'", ImageView.class);
        target.ivSplashMainLogo = Utils.findRequiredViewAsType(source, R.id.splash_main_logo, "field 'ivSplashMainLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbsSplashAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind call fail at the null check above.
        this.target = null;

        target.determinateBar = null;
        target.progressTv = null;
        target.flRoot = null;
        target.ivAd = null;
        target.btnSkip = null;
        target.ivSplashBottom = null;
        target.ivSplashMainLogo = null;
    }
}
