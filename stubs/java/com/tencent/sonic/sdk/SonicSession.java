// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): one page load. When its client is ready,
// the session reads the page through the connection the session config's interceptor supplies (synchronously;
// the only connection here is in memory) and hands it to the client as data; when there is no interceptor or
// the connection fails, the client loads the URL itself. The WebView's later request for the session URL is
// answered from the page read, if one was not consumed yet.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SonicSession {

    private static final String ENCODING = "utf-8";

    private final String srcUrl;
    private final SonicSessionConfig config;
    private final SonicRuntime runtime;
    private SonicSessionClient sessionClient;
    private String pendingHtml;
    private boolean destroyed;
    private boolean clientReady;

    SonicSession(String url, SonicSessionConfig config, SonicRuntime runtime) {
        this.srcUrl = url;
        this.config = config;
        this.runtime = runtime;
    }

    public String getCurrentUrl() {
        return srcUrl;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient == null && client != null && !destroyed) {
            sessionClient = client;
            client.bindSession(this);
            return true;
        }
        return false;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public boolean isDestroyedOrWaitingForDestroy() {
        return destroyed;
    }

    void onClientReady() {
        if (destroyed || clientReady || sessionClient == null) {
            return;
        }
        clientReady = true;
        HashMap<String, String> headers = new HashMap<>();
        // The page is read on the calling thread, so onClientReady blocks until the connection
        // finishes, whereas VasSonic runs its session flow on its own worker threads.
        String html = readPage(headers);
        if (html != null) {
            pendingHtml = html;
            sessionClient.loadDataWithBaseUrlAndHeader(srcUrl, html, "text/html", ENCODING, srcUrl, headers);
        } else {
            sessionClient.loadUrl(srcUrl, null);
        }
    }

    private String readPage(HashMap<String, String> headers) {
        SonicSessionConnectionInterceptor interceptor = config.connectionInterceptor;
        if (interceptor == null) {
            return null;
        }
        SonicSessionConnection connection = interceptor.getConnection(this, new Intent());
        if (connection == null) {
            return null;
        }
        try {
            if (connection.connect() != 0 || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getResponseStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Map<String, List<String>> fields = connection.getResponseHeaderFields();
            if (fields != null) {
                for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                        headers.put(e.getKey(), e.getValue().get(0));
                    }
                }
            }
            return out.toString(ENCODING);
        } catch (IOException e) {
            runtime.log("SonicSession", android.util.Log.ERROR, "read page failed: " + e.getMessage());
            return null;
        } finally {
            connection.disconnect();
        }
    }

    void onClientPageFinished(String url) {
        runtime.log("SonicSession", android.util.Log.DEBUG, "page finished: " + url);
    }

    Object onClientRequestResource(String url) {
        if (destroyed || pendingHtml == null || url == null || !url.equals(srcUrl)) {
            return null;
        }
        String html = pendingHtml;
        pendingHtml = null;
        return runtime.createWebResourceResponse("text/html", ENCODING,
                new ByteArrayInputStream(html.getBytes(Charset.forName(ENCODING))), new HashMap<String, String>());
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            pendingHtml = null;
            SonicEngine engine = SonicEngine.isGetInstanceAllowed() ? SonicEngine.getInstance() : null;
            if (engine != null) {
                engine.onSessionDestroyed(this);
            }
        }
    }
}
