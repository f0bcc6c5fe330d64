// Stand-in for LeanCloud push (cn.leancloud:realtime-android PushService): no version is served here and
// no push channel can run. It keeps the default notification target the app sets, which is where a
// LeanCloud push notification would lead when tapped.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;

/**
 * Default target of LeanCloud push notifications.
 */
public class PushService {
    private static Class<? extends Activity> defaultCallback;

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        defaultCallback = callback;
    }

    public static synchronized Class<? extends Activity> getDefaultPushCallback() {
        return defaultCallback;
    }
}
