/*
 * Links DoctorListAty.container to R.id.container and clears it again in unbind().
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class DoctorListAty_ViewBinding implements Unbinder {
   private DoctorListAty target;

   public DoctorListAty_ViewBinding(DoctorListAty target) {
      // With no view given, the window's decor view is searched, which holds the content set by
      // setContentView.
      this(target, target.getWindow().getDecorView());
   }

   public DoctorListAty_ViewBinding(DoctorListAty target, View source) {
      this.target = target;

      target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      DoctorListAty target = this.target;
      // target is nulled before the field is cleared, so a second unbind() throws instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.container = null;
   }
}
