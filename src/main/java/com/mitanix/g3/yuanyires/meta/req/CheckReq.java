package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds an app type code and a device info string, both set through setters; no getter reads them
 * back.
 */
public class CheckReq {
    private int appType;
    private String deviceInfo;

    public void setAppType(int appType) {
        this.appType = appType;
    }
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
