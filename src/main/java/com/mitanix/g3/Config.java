/*
 * Resolves the backend base URL once, when the class is first used: a URL saved in preferences
 * wins, otherwise the required "url" key of the bundled properties file. load() reads the file
 * lazily and caches it, and getProperty() trims values and treats blank ones as missing. Reading
 * needs the running application's context, so Config must not be touched before the application's
 * onCreate.
 */
package com.mitanix.g3;

import android.content.Context;
import android.text.TextUtils;

import com.mitanix.g3.framework.util.SysSharePres;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * App settings read from assets/config.properties. The backend base URL is {@link #URL}; a URL
 * saved under the preference "url" (Settings → 更换后台URL) takes its place.
 */
public class Config {

    public static final String CONFIG_FILE = "config.properties";

    private static Properties properties;

    /**
     * Base URL of the backend, ending with "/". Relative service paths and web pages are joined
     * to it.
     */
    public static String URL;

    static {
        String saved = SysSharePres.getInstance().getString("url");
        // An exception here fails class initialisation, so every later use of Config also fails
        // instead of retrying.
        URL = TextUtils.isEmpty(saved) ? getProperty("url", true) : saved;
    }

    /**
     * @param key      the key in config.properties
     * @param required when true a missing key is an error; otherwise null is returned for it
     */
    protected static String getProperty(String key, boolean required) {
        String value = load().getProperty(key);
        if (value != null) {
            value = value.trim();
        }
        // A value of only spaces is trimmed to "" and so counts as missing too.
        if (TextUtils.isEmpty(value)) {
            if (required) {
                throw new IllegalStateException("missing key " + key + " in " + CONFIG_FILE);
            }
            return null;
        }
        return value;
    }

    private static synchronized Properties load() {
        if (properties == null) {
            Properties p = new Properties();
            Context context = G3Application.getContext();
            if (context == null) {
                throw new IllegalStateException("Config read before the application started");
            }
            InputStream in = null;
            try {
                in = context.getAssets().open(CONFIG_FILE);
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Cached only after a successful read; a failed read leaves properties null so the
            // next call tries again.
            properties = p;
        }
        return properties;
    }
}
