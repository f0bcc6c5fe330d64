// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): the WebView side of a session. The session tells it what to load (loadUrl / loadDataWithBaseUrl);
// it tells the session when the WebView is ready (clientReady), finished a page (pageFinish) and asks it for
// resources (requestResource). The app's SonicSessionClientImpl implements the loading on its WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    /** The WebView is ready: the session now hands over its page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    /** The session's answer for a WebView request (a WebResourceResponse), or null to let the WebView load it. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /**
     * The headers are dropped here, whereas in VasSonic this method is abstract and the client
     * implements it.
     */
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
