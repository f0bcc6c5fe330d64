/*
 * Assigns the three view fields of AboutJykAty from a layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. unbind nulls every field and can run only once.
 */
package com.mitanix.g3.yuanyires.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class AboutJykAty_ViewBinding implements Unbinder {
    private AboutJykAty target;

    public AboutJykAty_ViewBinding(AboutJykAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutJykAty_ViewBinding(AboutJykAty target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name is used to identify the field in that error.
        target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        target.abountTv = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'abountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutJykAty target = this.target;
        // The target is cleared before the fields, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrIv = null;
        target.versionTv = null;
        target.abountTv = null;
    }
}
