/*
 * Binds the list activity's list view and swipe layout fields to views in its layout by id, and
 * clears them on unbind. With one argument, the lookup runs under the activity window's decor
 * view.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.jyk.patient.R;

public class TreatHistoryListAty_ViewBinding implements Unbinder {
  private TreatHistoryListAty target;

  public TreatHistoryListAty_ViewBinding(TreatHistoryListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatHistoryListAty_ViewBinding(TreatHistoryListAty target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view has a different type, naming the
    // field in the message.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    TreatHistoryListAty target = this.target;
    // Unbinding twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
