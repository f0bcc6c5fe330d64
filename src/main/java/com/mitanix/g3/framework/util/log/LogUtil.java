package com.mitanix.g3.framework.util.log;

import android.util.Log;

/**
 * Logcat helpers. The tag is either a String or the object logging, whose class name is used.
 */
public final class LogUtil {

    private LogUtil() {
    }

    private static String tag(Object tagOrThis) {
        if (tagOrThis == null) {
            return "G3";
        }
        if (tagOrThis instanceof String) {
            return (String) tagOrThis;
        }
        String name = tagOrThis.getClass().getSimpleName();
        return name.isEmpty() ? tagOrThis.getClass().getName() : name;
    }

    public static void i(Object tagOrThis, String msg) {
        Log.i(tag(tagOrThis), String.valueOf(msg));
    }

    public static void d(Object tagOrThis, String msg) {
        Log.d(tag(tagOrThis), String.valueOf(msg));
    }

    public static void w(Object tagOrThis, String msg) {
        Log.w(tag(tagOrThis), String.valueOf(msg));
    }

    public static void e(Object tagOrThis, String msg) {
        Log.e(tag(tagOrThis), String.valueOf(msg));
    }

    public static void e(Object tagOrThis, Throwable e) {
        Log.e(tag(tagOrThis), String.valueOf(e), e);
    }
}
