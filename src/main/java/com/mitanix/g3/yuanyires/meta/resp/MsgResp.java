/*
 * Holds one message, including its nested ImInfo, and travels between Android components as a
 * Parcelable; the Parcel constructor and writeToParcel must list the eight fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.mitanix.g3.yuanyires.meta.ImInfo;

import android.os.Parcelable;

public class MsgResp implements Parcelable {
    private String type;
    private String status;
    private String id;
    private String categoryId;
    private String content;
    private String createTime;
    private ImInfo imInfo;
    private String title;

    public String getType() {
        return type;
    }
    public String getStatus() {
        return status;
    }
    /**
     * status is the only field with a setter, so it alone can change after parsing.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public String getId() {
        return id;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public String getContent() {
        return content;
    }
    public String getCreateTime() {
        return createTime;
    }
    public ImInfo getImInfo() {
        return imInfo;
    }
    public String getTitle() {
        return title;
    }

    public MsgResp() {
    }

    protected MsgResp(android.os.Parcel in) {
        type = in.readString();
        status = in.readString();
        id = in.readString();
        categoryId = in.readString();
        content = in.readString();
        createTime = in.readString();
        // Uses ImInfo's class loader so the nested object's CREATOR can be found; a null imInfo
        // written by writeParcelable reads back as null.
        imInfo = in.readParcelable(ImInfo.class.getClassLoader());
        title = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(id);
        dest.writeString(categoryId);
        dest.writeString(content);
        dest.writeString(createTime);
        // The caller's flags are passed on to ImInfo; this call must stay between createTime and
        // title to match the read order.
        dest.writeParcelable(imInfo, flags);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgResp> CREATOR = new Creator<MsgResp>() {
        @Override
        public MsgResp createFromParcel(android.os.Parcel in) {
            return new MsgResp(in);
        }

        @Override
        public MsgResp[] newArray(int size) {
            return new MsgResp[size];
        }
    };
}
