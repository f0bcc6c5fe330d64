/*
 * Shows toasts through one shared Toast held in sToast. Each show runs on the main thread, cancels
 * the previous toast and stores the new one, so only the latest message stays on screen. Calls
 * from other threads are queued on a main-looper Handler and appear in the order they were posted.
 */
package com.mitanix.g3.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitanix.g3.G3Application;

/**
 * Application-wide toasts. A new message replaces the one still on screen; calls from a
 * background thread are posted to the main thread. Empty messages are not shown.
 */
public class CustomToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    private CustomToast() {
    }

    public static void shortShow(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void longShow(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A Toast has to be created on a looper thread. Comparing loopers sends main-thread calls
        // straight through and queues all others on MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg, duration);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg, duration);
                }
            });
        }
    }

    private static void showNow(String msg, int duration) {
        if (G3Application.getContext() == null) {
            // Before the application has started there is nothing to show the toast on.
            Log.w("CustomToast", msg);
            return;
        }
        // sToast is only touched from showNow, which always runs on the main thread, so
        // cancel-and-replace needs no locking.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(G3Application.getContext(), msg, duration);
        sToast.show();
    }
}
