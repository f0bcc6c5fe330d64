/*
 * Wraps one withdrawal type string so it can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle that single string in matching order, and a null
 * type comes back as null.
 */
package com.mitanix.g3.yuanyires.meta.model;

import android.os.Parcelable;

public class WithdrawalType implements Parcelable {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public WithdrawalType() {
    }

    protected WithdrawalType(android.os.Parcel in) {
        type = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which the system looks up by
     * name to rebuild instances; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<WithdrawalType> CREATOR = new Creator<WithdrawalType>() {
        @Override
        public WithdrawalType createFromParcel(android.os.Parcel in) {
            return new WithdrawalType(in);
        }

        @Override
        public WithdrawalType[] newArray(int size) {
            return new WithdrawalType[size];
        }
    };
}
