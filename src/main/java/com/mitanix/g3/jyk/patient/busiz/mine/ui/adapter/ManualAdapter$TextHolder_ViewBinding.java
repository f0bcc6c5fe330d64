/*
 * Looks up the single text view of a manual row holder at construction and nulls it again on
 * unbind. The first unbind also clears the stored target, so a second call throws.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class ManualAdapter$TextHolder_ViewBinding implements Unbinder {

  private ManualAdapter.TextHolder target;

  public ManualAdapter$TextHolder_ViewBinding(ManualAdapter.TextHolder target, View source) {
    this.target = target;

    // Throws with a message naming contentStv if the id is absent or the view is not a
    // SuperTextView.
    target.contentStv = Utils.findRequiredViewAsType(source, R.id.content_stv, "field 'contentStv'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    ManualAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentStv = null;
  }
}
