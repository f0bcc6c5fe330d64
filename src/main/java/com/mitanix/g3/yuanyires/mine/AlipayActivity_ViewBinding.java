/*
 * Wires AlipayActivity to its layout. The constructor looks up the two EditText fields and the
 * submit button in the given view tree, stores them on the activity and routes submit clicks to
 * onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.mitanix.g3.yuanyires.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class AlipayActivity_ViewBinding implements Unbinder {
  private AlipayActivity target;

  private View submitView;

  public AlipayActivity_ViewBinding(AlipayActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public AlipayActivity_ViewBinding(final AlipayActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlipayActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etName = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
