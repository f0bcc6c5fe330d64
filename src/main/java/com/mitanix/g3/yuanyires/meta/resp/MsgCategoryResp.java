/*
 * Holds one message category and moves between Android components as a Parcelable: writeToParcel
 * writes the six strings in a fixed order, the Parcel constructor reads them back in that same
 * order, and CREATOR builds instances through that constructor.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcelable;

public class MsgCategoryResp implements Parcelable {
    private String categoryId;
    private String categoryName;
    private String content;
    private String createTime;
    private String icon;
    private String status;

    public String getCategoryId() {
        return categoryId;
    }
    /**
     * categoryId is the only field with a setter, so it alone can change after creation.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public String getContent() {
        return content;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getIcon() {
        return icon;
    }
    public String getStatus() {
        return status;
    }

    public MsgCategoryResp() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving a line on one side only would put
     * each value into the wrong field, with no error, since all of them are strings.
     */
    protected MsgCategoryResp(android.os.Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        content = in.readString();
        createTime = in.readString();
        icon = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(icon);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<MsgCategoryResp> CREATOR = new Creator<MsgCategoryResp>() {
        @Override
        public MsgCategoryResp createFromParcel(android.os.Parcel in) {
            return new MsgCategoryResp(in);
        }

        @Override
        public MsgCategoryResp[] newArray(int size) {
            return new MsgCategoryResp[size];
        }
    };
}
