/*
 * Fills a comment row holder's time, comment and user fields from its item view, and clears them
 * again on unbind.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class CommentAdapter$TextHolder_ViewBinding implements Unbinder {
  private CommentAdapter.TextHolder target;

  public CommentAdapter$TextHolder_ViewBinding(CommentAdapter.TextHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout, so a layout without these three
    // views fails when the holder is created.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.TextHolder target = this.target;
    // unbind may run once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.comment = null;
    target.user = null;
  }
}
