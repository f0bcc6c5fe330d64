/*
 * Puts a Sonic SDK session between a WebView and its content, so that page loads and resource
 * requests pass through the session client. The constructor creates the engine if needed and
 * registers an interceptor that serves responses from an in-memory OfflinePkgSessionConnection. It
 * then opens a session for the URL and binds a session client to it. initWebView installs a
 * WebViewClient that forwards page-finish and resource requests to the session, applies the web
 * settings and binds the view to the client. setUrl and setData load through the client when one
 * exists and through the WebView otherwise, and onDestroy ends the session.
 */
package com.mitanix.g3.yuanyires.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitanix.g3.yuanyires.sonic.SonicJavaScriptInterface;
import com.mitanix.g3.yuanyires.sonic.SonicRuntimeImpl;
import com.mitanix.g3.yuanyires.sonic.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class WebViewSonic {
    private static final String ENCODING = "UTF-8";
    private static final String MIME_TYPE = "text/html";
    /**
     * Null when the engine returns no session for the URL, and again after onDestroy.
     */
    private SonicSession sonicSession;
    private SonicSessionConnectionInterceptor connectionInterceptor;
    private final SonicSessionConfig.Builder sessionConfigBuilder;
    /**
     * Replaced each time the interceptor is asked for a connection, so it holds only the most
     * recent one.
     */
    private OfflinePkgSessionConnection sessionConnection;
    private SonicSessionClientImpl sonicSessionClient = null;
    /**
     * Held weakly, so this helper does not keep the activity alive. If the reference is cleared,
     * the WebView setup skips its JavaScript bridge and new connections fail to connect.
     */
    private WeakReference<Activity> activityRef;


    public WebViewSonic(Activity activity, String url, WebView webView) {

        activityRef = new WeakReference<>(activity);
        // init sonic engine if necessary
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(activity.getApplicationContext()), new SonicConfig.Builder().build());
        }

        sessionConfigBuilder = new SonicSessionConfig.Builder();
        sessionConfigBuilder.setSupportLocalServer(true);

        // serve session content through an in-memory connection
        connectionInterceptor = new SonicSessionConnectionInterceptor() {
            @Override
            public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                // If the activity is already gone, this passes null as the context, and
                // internalConnect then returns -1.
                sessionConnection = new OfflinePkgSessionConnection(activityRef.get(), session, intent);
                return sessionConnection;
            }
        };
        sessionConfigBuilder.setConnectionInterceptor(connectionInterceptor);
        // create sonic session

        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
        if (null != sonicSession) {
            // Reuses a client already bound to the session, cast to the app's own client class. A
            // new client is created and bound only when the session has none.
            sonicSessionClient = (SonicSessionClientImpl) sonicSession.getSessionClient();
            if (null == sonicSessionClient) {
                // create sonic-html session-client and let it bind with sonic session
                sonicSessionClient = new SonicSessionClientImpl();
                sonicSession.bindClient(sonicSessionClient);
            }
        }
        // With a null WebView, as the one-argument constructor passes, only the session is
        // prepared. Loading happens later through setUrl or setData.
        if(webView!=null) {
            initWebView(webView);
            if (null != sonicSessionClient) {
                sonicSessionClient.clientReady();
            } else {
                // no sonic session client, load directly
                webView.loadUrl(url);
            }
        }

    }
    public WebViewSonic(Activity activity) {
        // Appends the current time in milliseconds to a fixed address, so each instance asks for a
        // session under a different URL.
        this(activity,"https://github.com/Tencent/t="+ DateTime.now().getMillis(),null);


    }



    private void initWebView(WebView webView) {
        // Returns early when this WebView is already the client's view, so repeated setUrl or
        // setData calls do not reinstall the client and settings.
        if (sonicSessionClient != null && sonicSessionClient.getWebView() == webView) return;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This overload delegates to the string overload, so requests arriving through
                // either callback take the same path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse resourceResponse = null;
                if (sonicSession != null) {
                    // A null result lets the WebView fetch the resource itself. The result is also
                    // null once onDestroy has cleared the session.
                    resourceResponse = (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return resourceResponse;
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Runs only while the activity is alive. The activity's intent receives a loadUrlTime
        // timestamp and is handed, together with the client, to the JavaScript bridge exposed as
        // "sonic".
        if(activityRef.get()!=null) {
            Intent intent = activityRef.get().getIntent();
            // init webview settings
            webSettings.setJavaScriptEnabled(true);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");

            intent.putExtra("loadUrlTime", System.currentTimeMillis());
            webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");
        }
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // webview is ready now, just tell session client to bind
        if (null != sonicSessionClient && sonicSessionClient.getWebView()==null) {
            sonicSessionClient.bindWebView(webView);
        }
    }
    public void setUrl(String html,WebView webView){
        if(sonicSessionClient!=null) {
            initWebView(webView);
           // initWebView runs first, so the view is bound to the client before the client loads
           // the URL.
           sonicSessionClient.loadUrl(html,null);
        }else{
            webView.loadUrl(html);
        }

    }
    public void setData(String html,WebView webView){
        if(sonicSessionClient!=null) {
            initWebView(webView);
            // Uses the same null base URL, text/html type and UTF-8 encoding as the plain WebView
            // branch below.
            sonicSessionClient.loadDataWithBaseUrl(null,html, MIME_TYPE, ENCODING, null);
        }else{
           webView.loadDataWithBaseURL(null,html, MIME_TYPE, ENCODING, null);
        }

    }



    public void onDestroy() {
        if (null != sonicSession) {
            sonicSession.destroy();
            // With the field nulled, the WebViewClient callbacks stop forwarding page-finish and
            // resource requests.
            sonicSession = null;
        }
    }

    /**
     * A session connection whose body comes from a string held in memory. It reports HTTP 200 with
     * no headers, and an empty string for any single header lookup.
     */
    private static class OfflinePkgSessionConnection extends SonicSessionConnection {
        /**
         * Stays null until setData is called. While it is null or empty, internalConnect fails.
         */
        private String data=null;
        public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            this.context = new WeakReference<>(context);
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        private final WeakReference<Context> context;

        @Override
        protected int internalConnect() {
            Context ctx = context.get();
            if (null != ctx) {
                try {
                    if(!TextUtils.isEmpty(data)) {
                        // serve the stored data as the response
                        ByteArrayInputStream stream = new ByteArrayInputStream(data.getBytes(Charset.forName(ENCODING)));
                        responseStream = new BufferedInputStream(stream);
                        return 0;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }


        @Override
        public void disconnect() {
            // Closes the stream but leaves the field set. Close errors are only printed.
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            // An empty map with zero initial capacity, because this connection has no headers.
            return new HashMap<>(0);
        }

        @Override
        public int getResponseCode() {
            return HttpURLConnection.HTTP_OK;
        }

        @Override
        public String getResponseHeaderField(String key) {
            return "";
        }
    }
}
