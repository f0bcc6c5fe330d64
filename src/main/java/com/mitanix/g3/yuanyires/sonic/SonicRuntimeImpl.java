/*
 * Plugs logging into the Sonic SDK. log is the only override here, and it filters by level before
 * writing to logcat.
 */
package com.mitanix.g3.yuanyires.sonic;

import android.content.Context;
import android.util.Log;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's host services for the Sonic engine. It is always built with the application context,
 * so the process-wide engine never holds an Activity. Engine log lines go to logcat under one tag
 * and below INFO only in debuggable builds.
 */
public class SonicRuntimeImpl extends SonicRuntime {
    public static final String TAG = "YYSonic";

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
        // The debuggable flag is read from the application info on every call. A debuggable build
        // therefore also prints VERBOSE and DEBUG lines, while other builds keep only INFO, WARN,
        // ERROR and ASSERT.
        boolean debuggable = (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (level >= Log.INFO || debuggable) {
            // The SDK's own tag is folded into the message. For example, tag "SonicSession" and
            // message "start" print as "SonicSession: start" under YYSonic.
            Log.println(level, TAG, tag + ": " + message);
        }
    }
}
