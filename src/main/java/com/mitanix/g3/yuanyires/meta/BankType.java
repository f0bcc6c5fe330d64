/*
 * Carries a bank's icon URL, id and display text as three strings. They are flattened to a Parcel
 * in the order iconUrl, id, text, and the Parcel constructor reads them back in that same order.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank a card can belong to: its id (the card type code), name shown (text) and icon.
 * Parcelable so a picked bank can be handed back through an intent.
 */
public class BankType implements Parcelable {
    private String iconUrl;
    private String id;
    private String text;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public BankType() {
    }

    /**
     * The order must mirror writeToParcel. Swapping two reads would silently exchange values; for
     * example, id would receive the icon URL.
     */
    protected BankType(Parcel in) {
        iconUrl = in.readString();
        id = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(id);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        // 0, because no field is a file descriptor.
        return 0;
    }

    /**
     * Used when a BankType is read back from an intent or bundle.
     */
    public static final Creator<BankType> CREATOR = new Creator<BankType>() {
        @Override
        public BankType createFromParcel(Parcel in) {
            return new BankType(in);
        }

        @Override
        public BankType[] newArray(int size) {
            return new BankType[size];
        }
    };

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
