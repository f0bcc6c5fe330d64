/*
 * Extends the shared session with a static device serial that any caller may write and that
 * isHasDevices reads; getUid just forwards to the inherited getDid. All of this state is static,
 * so every caller in the process shares one value.
 */
package com.mitanix.g3.jyk.patient;

import android.text.TextUtils;

/**
 * Session of the patient app. It shares the static state of the common
 * {@link com.mitanix.g3.yuanyires.model.doctor.SessionYY}: userInfo, saveInfo(UserInfo) and the
 * persisted "id"/"token" prefs are inherited, so code of both packages sees the same user.
 * Adds the bound device: sn holds the serial number of the user's first bound device (set when the
 * device list is queried) and isHasDevices() tells whether one is bound.
 */
public class SessionYY extends com.mitanix.g3.yuanyires.model.doctor.SessionYY {

    /** Serial number of the bound device, null when no device is bound. */
    public static String sn;

    /**
     * The logged-in user's id as persisted under "id" by saveInfo, so it is also known after a
     * restart, before userInfo is fetched again.
     */
    public static String getUid() {
        return getDid();
    }

    public static boolean isHasDevices() {
        // An empty string counts as no device, the same as null.
        return !TextUtils.isEmpty(sn);
    }
}
