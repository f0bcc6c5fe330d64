/*
 * A dynamic entry (tags, content, creation date and favorite count) that can cross Android
 * components as a Parcelable and appear as a row of JykDoctorDetailAdapter. The fields have
 * getters only, and within this class only the Parcel constructor sets them. writeToParcel and
 * that constructor must keep the same order of four strings, or the receiver would get the fields
 * swapped.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

import android.os.Parcelable;

public class ActivityBeanResp implements Parcelable , MultiItemEntity {
    private String tagNames;
    private String content;
    private String createDate;
    private String favoriteNum;

    public String getTagNames() {
        return tagNames;
    }
    public String getContent() {
        return content;
    }
    public String getCreateDate() {
        return createDate;
    }
    public String getFavoriteNum() {
        return favoriteNum;
    }

    public ActivityBeanResp() {
    }

    protected ActivityBeanResp(android.os.Parcel in) {
        tagNames = in.readString();
        content = in.readString();
        createDate = in.readString();
        favoriteNum = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(tagNames);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(favoriteNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable system looks up this field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ActivityBeanResp> CREATOR = new Creator<ActivityBeanResp>() {
        @Override
        public ActivityBeanResp createFromParcel(android.os.Parcel in) {
            return new ActivityBeanResp(in);
        }

        @Override
        public ActivityBeanResp[] newArray(int size) {
            return new ActivityBeanResp[size];
        }
    };

    @Override
    public int getItemType() {
        // Every instance reports the same row type, so the adapter treats every entry as
        // TYPE_DYNAMIC.
        return JykDoctorDetailAdapter.TYPE_DYNAMIC;
    }
}
