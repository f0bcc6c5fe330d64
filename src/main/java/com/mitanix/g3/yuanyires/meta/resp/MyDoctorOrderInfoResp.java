/*
 * Holds one doctor order row: order and payment fields, the doctor's profile fields and an int
 * cancel flag. It is Serializable, and every field is a string, int or boolean, so the whole
 * object serializes without extra work.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.io.Serializable;

public class MyDoctorOrderInfoResp implements Serializable {
    /**
     * These public fields can be set or read directly; some of them also have getters.
     */
    public String orderStatus;
    public String orderNo;
    public String professionLevel;
    public String did;
    public String avatarUrl;
    public String createTime;
    public String name;
    public String payTime;
    public int isCancel;
    private String address;
    private String hospital;
    private String orderPrice;
    private boolean auth;

    public String getAddress() {
        return address;
    }
    public String getHospital() {
        return hospital;
    }
    public String getName() {
        return name;
    }
    public String getOrderPrice() {
        return orderPrice;
    }
    public boolean isAuth() {
        return auth;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDid() {
        return did;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public String getPayTime() {
        return payTime;
    }

}
