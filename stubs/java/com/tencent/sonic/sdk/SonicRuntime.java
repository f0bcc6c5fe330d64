// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): the host services the engine needs (context, logging, a worker thread, building WebView
// responses). The app's SonicRuntimeImpl extends it and may override any of these.
package com.tencent.sonic.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public abstract class SonicRuntime {

    protected final Context context;
    private Handler worker;

    public SonicRuntime(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The logging, the lazily started worker thread and the plain WebResourceResponse are default
     * bodies here; in VasSonic these methods are abstract and the runtime subclass must supply
     * them.
     */
    public void log(String tag, int level, String message) {
        Log.println(level, tag, message);
    }

    /** Runs the task on the engine's worker thread after the delay. */
    public synchronized void postTaskToThread(Runnable task, long delayMillis) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("SonicRuntime");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.postDelayed(task, delayMillis);
    }

    /** A WebView response (android.webkit.WebResourceResponse) for the given body. */
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        if (headers != null && !headers.isEmpty()) {
            response.setResponseHeaders(headers);
        }
        return response;
    }
}
