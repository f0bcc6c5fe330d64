/*
 * Requests a JavaScript bridge can make of its web screen: calling page functions, showing or
 * dismissing a loading indicator, and starting screens.
 */
package com.mitanix.g3.widget.web;

import android.content.Intent;

/**
 * What the JavaScript bridge may ask of the web screen.
 */
public interface IWebView {

    /**
     * Calls the page function methodName with the given string arguments.
     */
    void loadUrl(String methodName, String... params);

    void showLoadingOnUI(String msg, boolean isShowCancel);

    void dismissOnUI();

    /**
     * Starts a screen, for a result when requestCode is greater than 0.
     */
    void startActivity(Intent intent, int requestCode);
}
