/*
 * Attaches the activity's X5WebView field to the R.id.webview view and detaches it on unbind. The
 * window-based constructor reads the decor view, so the layout must already be set. After unbind
 * the webview field is null, so code that runs later must not use it.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;

/**
 * Binding for X5WebViewActivity and its subclasses: looks up the webview its @BindView field names.
 * unbind clears it; a second unbind throws.
 */
public class X5WebViewActivity_ViewBinding implements Unbinder {
  private X5WebViewActivity target;

  public X5WebViewActivity_ViewBinding(X5WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X5WebViewActivity_ViewBinding(X5WebViewActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or names a view of a class other than X5WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  public void unbind() {
    X5WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second call fails the check instead of clearing
    // again.
    this.target = null;

    target.webview = null;
  }
}
