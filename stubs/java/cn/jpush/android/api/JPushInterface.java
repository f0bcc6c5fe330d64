// Stand-in for the JPush client SDK (cn.jiguang.sdk:jpush, cn.jpush.android.api): no version is served here
// and the JPush service cannot run. It keeps what the app sets (alias, tags, stopped state) in the app's
// shared preferences, as the real SDK keeps them across restarts; nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Push registration state of this device: alias, tags, and whether push is stopped.
 */
public class JPushInterface {
    /** Broadcast sent to the app's receiver when the user taps one of its notifications. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra of that broadcast: the custom fields of the push, as a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // Only stored: the sequence is ignored and nothing is reported, whereas JPush reports the
        // result with it to the app's JPushMessageReceiver.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    /** Replaces all tags of the device. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // Only null tags are dropped; JPush also checks each tag and reports the result, which
        // this stub never does.
        Set<String> copy = new HashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null) {
                    copy.add(tag);
                }
            }
        }
        prefs(context).edit().putStringSet(KEY_TAGS, copy).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /** The alias set last (null after deleteAlias). */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    public static Set<String> getTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }
}
