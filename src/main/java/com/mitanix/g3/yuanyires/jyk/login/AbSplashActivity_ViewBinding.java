/*
 * ButterKnife binder that finds version_tv under the activity's decor view, or a given root, and
 * assigns it to versionTv. Unbind nulls that field and forgets the target, so a second unbind
 * throws IllegalStateException.
 */
package com.mitanix.g3.yuanyires.jyk.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class AbSplashActivity_ViewBinding implements Unbinder {
  private AbSplashActivity target;

  public AbSplashActivity_ViewBinding(AbSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbSplashActivity_ViewBinding(AbSplashActivity target, View source) {
    this.target = target;

    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AbSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
  }
}
