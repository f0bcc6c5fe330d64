/*
 * Bridges a Sonic session to one WebView: the session calls loadUrl or loadDataWithBaseUrl, and
 * the client forwards them. The required order is bindWebView, then the loads, then destroy when
 * the page goes. Between destroy and a new bind, every load is ignored.
 */
package com.mitanix.g3.yuanyires.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Loads what the Sonic session hands over into the bound WebView. Until bindWebView is called the
 * loads are dropped, which is why callers bind before clientReady.
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    /**
     * Held strongly from bindWebView until destroy or a new bind replaces it.
     */
    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // extraData is ignored; only the URL reaches the WebView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            // The five arguments go to the platform's loadDataWithBaseURL unchanged and in the
            // same order.
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /** Unbinds the WebView, so a destroyed page is never loaded into again. */
    public void destroy() {
        webView = null;
    }
}
