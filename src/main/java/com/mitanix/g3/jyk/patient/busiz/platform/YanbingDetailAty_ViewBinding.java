/*
 * Binds `YanbingDetailAty.container` to the LinearLayout with id `R.id.container` and nulls it on
 * `unbind`. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. A second `unbind` throws `IllegalStateException`.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class YanbingDetailAty_ViewBinding implements Unbinder {
  private YanbingDetailAty target;

  public YanbingDetailAty_ViewBinding(YanbingDetailAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public YanbingDetailAty_ViewBinding(YanbingDetailAty target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YanbingDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
