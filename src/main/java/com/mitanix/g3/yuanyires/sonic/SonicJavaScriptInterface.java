/*
 * Exposes two read-only getters to JavaScript in the WebView. One packs the intent's load
 * timestamp into JSON; the other returns the session's current URL. Neither ever returns null, so
 * page code can use the result directly.
 */
package com.mitanix.g3.yuanyires.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sonic" object page scripts see. It reports the load timing the page was opened with and
 * the URL the session is serving.
 */
public class SonicJavaScriptInterface {
    /**
     * This is both the intent extra key and the JSON field name. The launching code must therefore
     * store the timestamp under this key as a long.
     */
    public static final String PARAM_LOAD_URL_TIME = "loadUrlTime";

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /**
     * JSON {"loadUrlTime": ms} with the time the WebView started loading, 0 when unknown.
     */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject json = new JSONObject();
        try {
            // A missing extra, or no intent at all, gives 0; the page then reads
            // {"loadUrlTime":0}.
            json.put(PARAM_LOAD_URL_TIME, intent == null ? 0L : intent.getLongExtra(PARAM_LOAD_URL_TIME, 0L));
        } catch (JSONException e) {
            // On a JSONException the page gets an empty JSON object rather than an exception.
            return "{}";
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        // A client without a session, or with no session yet, yields an empty string.
        if (sessionClient == null || sessionClient.getSession() == null) {
            return "";
        }
        String url = sessionClient.getSession().getCurrentUrl();
        return url == null ? "" : url;
    }
}
