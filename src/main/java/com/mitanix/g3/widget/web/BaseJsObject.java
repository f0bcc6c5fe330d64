/*
 * Base for JavaScript bridge objects: keeps the web view it was built with, and that same object
 * as a Context, and ignores activity results.
 */
package com.mitanix.g3.widget.web;

import android.content.Context;
import android.content.Intent;

public class BaseJsObject implements IJsObject {
    protected static final String TAG = BaseJsObject.class.getSimpleName();
    protected IWebView mView;
    /**
     * 由传入的webview转换得到的context
     */
    protected Context context;

    public BaseJsObject(IWebView webview) {
        this.mView = webview;
        // This cast throws ClassCastException unless the IWebView implementation is also a
        // Context.
        context =  (Context)webview;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
