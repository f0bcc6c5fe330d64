/*
 * Holds an Alipay account record as six strings: id, account name and number, owner uid, and
 * created and updated times. It carries the record between components through a Parcel. id has a
 * getter but no setter, so within this class it is set only by the Parcel constructor.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcelable;

public class Alipay implements Parcelable {
    /**
     * No setter, so code using this class cannot assign it.
     */
    private String id;
    private String alipayName;
    private String alipayNo;
    private String createTime;
    private String uid;
    private String updateTime;

    public String getId() {
        return id;
    }
    public String getAlipayName() {
        return alipayName;
    }
    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }
    public String getAlipayNo() {
        return alipayNo;
    }
    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null.
     */
    public Alipay() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. A new field has to go
     * in at the same place in both methods.
     */
    protected Alipay(android.os.Parcel in) {
        id = in.readString();
        alipayName = in.readString();
        alipayNo = in.readString();
        createTime = in.readString();
        uid = in.readString();
        updateTime = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(alipayName);
        dest.writeString(alipayNo);
        dest.writeString(createTime);
        dest.writeString(uid);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        // 0, because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Used by the Parcelable machinery to rebuild single instances and arrays.
     */
    public static final Creator<Alipay> CREATOR = new Creator<Alipay>() {
        @Override
        public Alipay createFromParcel(android.os.Parcel in) {
            return new Alipay(in);
        }

        @Override
        public Alipay[] newArray(int size) {
            return new Alipay[size];
        }
    };
}
