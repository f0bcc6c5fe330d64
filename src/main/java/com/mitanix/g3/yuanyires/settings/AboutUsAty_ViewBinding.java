/*
 * Wires AboutUsAty's QR image and version text to views in the inflated layout, and releases them
 * when the screen goes away. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView. After unbind, both fields on the activity are null.
 */
package com.mitanix.g3.yuanyires.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

/**
 * Binding for AboutUsAty: looks up the views its @BindView fields name.
 * unbind clears them; a second unbind throws.
 */
public class AboutUsAty_ViewBinding implements Unbinder {
  private AboutUsAty target;

  public AboutUsAty_ViewBinding(AboutUsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsAty_ViewBinding(final AboutUsAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or names a view of another type. The
    // quoted field name goes into that message.
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.qrIv = null;
    target.versionTv = null;

  }
}
