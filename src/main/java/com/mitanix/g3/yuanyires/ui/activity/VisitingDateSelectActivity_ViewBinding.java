/*
 * Binds the calendar, header text and month arrows of VisitingDateSelectActivity to its fields by
 * id, and clears them on unbind. The list and refresh views it uses are not bound here.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;
import com.haibin.calendarview.CalendarView;

public class VisitingDateSelectActivity_ViewBinding implements Unbinder {
  private VisitingDateSelectActivity target;

  public VisitingDateSelectActivity_ViewBinding(VisitingDateSelectActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VisitingDateSelectActivity_ViewBinding(VisitingDateSelectActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is absent from the layout or the view has another type.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.yearMonthTv = Utils.findRequiredViewAsType(source, R.id.year_month_tv, "field 'yearMonthTv'", TextView.class);
    target.leftMonthIv = Utils.findRequiredViewAsType(source, R.id.left_month_iv, "field 'leftMonthIv'", ImageView.class);
    target.rightMonthIv = Utils.findRequiredViewAsType(source, R.id.right_month_iv, "field 'rightMonthIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisitingDateSelectActivity target = this.target;
    // unbind works once; a second call throws because the target reference has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; they must not be used
    // after unbind.
    target.calendarView = null;
    target.yearMonthTv = null;
    target.leftMonthIv = null;
    target.rightMonthIv = null;
  }
}
