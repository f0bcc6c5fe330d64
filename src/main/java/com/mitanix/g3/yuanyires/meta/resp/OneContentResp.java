/*
 * Holds a recipe's id, name, description, icon URL and five content strings, and moves them
 * between Android components as a Parcelable. writeToParcel writes the nine strings in one fixed
 * order, and the Parcel constructor reads them back in that same order. Adding or reordering a
 * field therefore means changing both places together.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class OneContentResp implements Parcelable {

    public String recipeId;
    public String recipeName;
    public String describe;
    public String iconUrl;

    public String content1;
    public String content2;
    public String content3;
    public String content4;
    public String content5;

    /**
     * The only declared constructor; CREATOR calls it to rebuild an instance from a parcel.
     */
    protected OneContentResp(Parcel in) {
        recipeId = in.readString();
        recipeName = in.readString();
        describe = in.readString();
        iconUrl = in.readString();
        content1 = in.readString();
        content2 = in.readString();
        content3 = in.readString();
        content4 = in.readString();
        content5 = in.readString();
    }

    public static final Creator<OneContentResp> CREATOR = new Creator<OneContentResp>() {
        @Override
        public OneContentResp createFromParcel(Parcel in) {
            return new OneContentResp(in);
        }

        @Override
        public OneContentResp[] newArray(int size) {
            return new OneContentResp[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipeId);
        dest.writeString(recipeName);
        dest.writeString(describe);
        dest.writeString(iconUrl);
        dest.writeString(content1);
        dest.writeString(content2);
        dest.writeString(content3);
        dest.writeString(content4);
        dest.writeString(content5);
    }
}
