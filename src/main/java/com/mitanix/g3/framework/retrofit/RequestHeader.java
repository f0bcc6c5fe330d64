/*
 * Keeps the session headers as one immutable map built from saved preferences. The network
 * interceptor reads it on every request, and reset() swaps in a fresh map when the saved session
 * changes so the next request carries the new values. The singleton is created lazily with
 * double-checked locking and does its first load in the constructor.
 */
package com.mitanix.g3.framework.retrofit;

import android.text.TextUtils;

import com.mitanix.g3.framework.util.SysSharePres;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers sent with every backend call: the signed-in user's id ("uid") and session token
 * ("token"), read from the saved session (preferences "id" and "token"). reset() re-reads them
 * after the session changes.
 */
public class RequestHeader {

    public static final String HEADER_UID = "uid";
    public static final String HEADER_TOKEN = "token";

    private static final String PREF_ID = "id";
    private static final String PREF_TOKEN = "token";

    /**
     * volatile so a thread that sees the reference also sees the fully built instance.
     */
    private static volatile RequestHeader instance;

    private volatile Map<String, String> headers;

    private RequestHeader() {
        reset();
    }

    public static RequestHeader getInstance() {
        if (instance == null) {
            synchronized (RequestHeader.class) {
                if (instance == null) {
                    instance = new RequestHeader();
                }
            }
        }
        return instance;
    }

    /**
     * Reloads the headers from the saved session. A value that is not saved is not sent.
     */
    public void reset() {
        Map<String, String> map = new LinkedHashMap<>();
        SysSharePres sp = SysSharePres.getInstance();
        String uid = sp.getString(PREF_ID);
        String token = sp.getString(PREF_TOKEN);
        if (!TextUtils.isEmpty(uid)) {
            map.put(HEADER_UID, uid);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put(HEADER_TOKEN, token);
        }
        // Replaced whole instead of edited, so a reader on another thread gets either the old or
        // the new map, never a half-filled one.
        headers = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
