/*
 * Holds the doctor and nurse profession levels for a device serial. They use the same names as the
 * fields of MyDoctorListReq, so they can be copied straight into a doctor list filter. Both fields
 * are private with getters only. Within the class, only the Parcel constructor assigns them.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcelable;

public class GetProfessionLevelBySnResp implements Parcelable {
    private String doctorProfessionLevel;
    private String nurseProfessionLevel;

    public String getDoctorProfessionLevel() {
        return doctorProfessionLevel;
    }
    public String getNurseProfessionLevel() {
        return nurseProfessionLevel;
    }

    public GetProfessionLevelBySnResp() {
    }

    /**
     * Reads doctorProfessionLevel and then nurseProfessionLevel, the same order writeToParcel
     * writes them. Swapping either side silently swaps the two levels.
     */
    protected GetProfessionLevelBySnResp(android.os.Parcel in) {
        doctorProfessionLevel = in.readString();
        nurseProfessionLevel = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(doctorProfessionLevel);
        dest.writeString(nurseProfessionLevel);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Used by Android to rebuild the object from a Parcel through the protected constructor, or to
     * allocate typed arrays.
     */
    public static final Creator<GetProfessionLevelBySnResp> CREATOR = new Creator<GetProfessionLevelBySnResp>() {
        @Override
        public GetProfessionLevelBySnResp createFromParcel(android.os.Parcel in) {
            return new GetProfessionLevelBySnResp(in);
        }

        @Override
        public GetProfessionLevelBySnResp[] newArray(int size) {
            return new GetProfessionLevelBySnResp[size];
        }
    };
}
