package com.mitanix.g3.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.json.GsonUtil;

/**
 * The app's preferences (one SharedPreferences file). Objects are stored as their JSON.
 */
public class SysSharePres {

    public static final String PREFS_NAME = "g3_share_pres";

    private static volatile SysSharePres instance;

    private final Context app;
    private final SharedPreferences sp;

    private SysSharePres(Context context) {
        app = context.getApplicationContext();
        sp = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences of the running application. Bound again when the application object is
     * another one (a process runs one; a JVM running the app's tests starts one per test).
     */
    public static SysSharePres getInstance() {
        Context current = G3Application.getContext().getApplicationContext();
        SysSharePres found = instance;
        if (found == null || found.app != current) {
            synchronized (SysSharePres.class) {
                found = instance;
                if (found == null || found.app != current) {
                    found = new SysSharePres(current);
                    instance = found;
                }
            }
        }
        return found;
    }

    /**
     * @return the stored string, or null when none is stored
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Stores an object (e.g. the last located position) as JSON under key.
     */
    public void saveDeviceData(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, GsonUtil.toJson(value));
        }
    }

    /**
     * Reads back an object stored by {@link #saveDeviceData}; null when nothing is stored or the
     * stored JSON does not fit the class.
     */
    public <T> T getParcelable(String key, Class<T> clazz) {
        String json = getString(key);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonUtil.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
