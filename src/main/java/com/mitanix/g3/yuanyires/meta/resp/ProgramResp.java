/*
 * Holds a recipe id and name and passes between Android components as a Parcelable: writeToParcel
 * writes id then name, the Parcel constructor reads them in that order, and CREATOR builds
 * instances through it.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcelable;

/**
 * One recipe of a treatment plan's log entry (PlanLogResp.recipe).
 */
public class ProgramResp implements Parcelable {
    public String recipeId;
    public String recipeName;

    public ProgramResp() {
    }

    /**
     * Swapping these two reads would silently swap id and name, since both are strings.
     */
    protected ProgramResp(android.os.Parcel in) {
        recipeId = in.readString();
        recipeName = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(recipeId);
        dest.writeString(recipeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProgramResp> CREATOR = new Creator<ProgramResp>() {
        @Override
        public ProgramResp createFromParcel(android.os.Parcel in) {
            return new ProgramResp(in);
        }

        @Override
        public ProgramResp[] newArray(int size) {
            return new ProgramResp[size];
        }
    };
}
