/*
 * Wires XieyiNoticeDialog's views for ButterKnife. It finds the WebView and both buttons under the
 * given root, stores the WebView in the dialog's field, and attaches debounced click listeners
 * that call disAgree and Agree. unbind undoes this once, clearing the field and both listeners; a
 * second call throws IllegalStateException.
 */
package com.mitanix.g3.jyk.patient.Dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class XieyiNoticeDialog_ViewBinding implements Unbinder {
  private XieyiNoticeDialog target;

  private View disagreeView;
  private View agreeView;

  public XieyiNoticeDialog_ViewBinding(final XieyiNoticeDialog target) {
    // This form uses the dialog window's decor view as the root, so the content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public XieyiNoticeDialog_ViewBinding(final XieyiNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.disagree, "method 'disAgree'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "method 'Agree'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Agree();
      }
    });
  }

  @Override
  public void unbind() {
    XieyiNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
