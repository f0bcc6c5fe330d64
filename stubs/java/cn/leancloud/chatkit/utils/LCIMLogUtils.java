// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.utils;

import android.util.Log;

/**
 * Logging of chat kit errors.
 */
public class LCIMLogUtils {
    private static final String TAG = "LCChatKit";

    public static void logException(Throwable e) {
        if (e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
