/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance passed between screens always arrives empty. Any field added must be
 * written and read at the same position in both methods.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcelable;

public class DiseaseQueryResp implements Parcelable {

    public DiseaseQueryResp() {
    }

    protected DiseaseQueryResp(android.os.Parcel in) {
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiseaseQueryResp> CREATOR = new Creator<DiseaseQueryResp>() {
        @Override
        public DiseaseQueryResp createFromParcel(android.os.Parcel in) {
            return new DiseaseQueryResp(in);
        }

        @Override
        public DiseaseQueryResp[] newArray(int size) {
            return new DiseaseQueryResp[size];
        }
    };
}
