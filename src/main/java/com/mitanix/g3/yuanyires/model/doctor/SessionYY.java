/*
 * Keeps the logged-in account as static state. The id and token are persisted in SysSharePres, and
 * the UserInfo and deprecated DoctorInfo objects are held in memory. Saving a UserInfo also resets
 * the shared RequestHeader, so later requests are built after the new credentials are stored.
 */
package com.mitanix.g3.yuanyires.model.doctor;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.yuanyires.meta.UserInfo;

@SuppressWarnings("ConstantConditions")
public class SessionYY {
    private static final String ID_KEY = "id";
    private static final String TOKEN_KEY = "token";

    /**
     * Set only by the deprecated saveInfo(DoctorInfo). saveInfo(UserInfo) does not update it, and
     * clear() sets it to null.
     */
    private static DoctorInfo doctorInfo;
    public static UserInfo userInfo;

    static {
        doctorInfo = new DoctorInfo();
        userInfo = new UserInfo();
    }

    /**
     * Stores info in memory, persists its uid and token, then resets RequestHeader. The persisting
     * comes first so the reset runs after the new id and token are saved. A null info throws
     * NullPointerException.
     */
    public static void saveInfo (UserInfo info) {
        userInfo = info;
        saveDid(info.uid);
        saveToken(info.token);
        RequestHeader.getInstance().reset();
    }

    public static void saveDid (String did) {
        SysSharePres.getInstance().putString(ID_KEY, did);
    }

    public static String getDid () {
        return SysSharePres.getInstance().getString(ID_KEY);
    }

    public static void saveToken(String token) {
        SysSharePres.getInstance().putString(TOKEN_KEY, token);
    }

    public static String getToken() {
        return SysSharePres.getInstance().getString(TOKEN_KEY);
    }

    /**
     * Clears only the DoctorInfo reference. userInfo and the persisted id and token stay in place.
     */
    public static void clear () {
        doctorInfo = null;
    }

    public static DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    @Deprecated
    public static void saveInfo(DoctorInfo info){
        userInfo = info.convert();
        doctorInfo = info;
        saveInfo(userInfo);
    }

    @Deprecated
    public static void setDoctorInfo (DoctorInfo info) {
        saveInfo(info);
    }
}
