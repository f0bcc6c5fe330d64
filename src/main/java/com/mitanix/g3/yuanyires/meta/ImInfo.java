/*
 * Carries the data for one chat session between Android components as a Parcelable: the session
 * id, the fields did and cid, and for doctor and user a chatkit user id, a face url and a name.
 * There are no setters, so a filled instance comes only from a Parcel through CREATOR, and the
 * no-arg constructor leaves every field null. writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcelable;

public class ImInfo implements Parcelable {
    private String did;
    private String cid;
    private String doctorChatkitUserId;
    private String doctorFaceUrl;
    private String doctorName;
    private String sessionId;
    private String userChatkitUserId;
    private String userFaceUrl;
    private String userName;

    public String getDid() {
        return did;
    }
    public String getCid() {
        return cid;
    }
    public String getDoctorChatkitUserId() {
        return doctorChatkitUserId;
    }
    public String getDoctorFaceUrl() {
        return doctorFaceUrl;
    }
    public String getDoctorName() {
        return doctorName;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getUserChatkitUserId() {
        return userChatkitUserId;
    }
    public String getUserFaceUrl() {
        return userFaceUrl;
    }
    public String getUserName() {
        return userName;
    }

    public ImInfo() {
    }

    protected ImInfo(android.os.Parcel in) {
        // Reads in exactly the order writeToParcel writes: did, cid, the three doctor fields,
        // sessionId, then the three user fields. A Parcel holds no field names, so swapping two
        // lines silently swaps their values.
        did = in.readString();
        cid = in.readString();
        doctorChatkitUserId = in.readString();
        doctorFaceUrl = in.readString();
        doctorName = in.readString();
        sessionId = in.readString();
        userChatkitUserId = in.readString();
        userFaceUrl = in.readString();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(cid);
        dest.writeString(doctorChatkitUserId);
        dest.writeString(doctorFaceUrl);
        dest.writeString(doctorName);
        dest.writeString(sessionId);
        dest.writeString(userChatkitUserId);
        dest.writeString(userFaceUrl);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<ImInfo> CREATOR = new Creator<ImInfo>() {
        @Override
        public ImInfo createFromParcel(android.os.Parcel in) {
            return new ImInfo(in);
        }

        @Override
        public ImInfo[] newArray(int size) {
            return new ImInfo[size];
        }
    };
}
