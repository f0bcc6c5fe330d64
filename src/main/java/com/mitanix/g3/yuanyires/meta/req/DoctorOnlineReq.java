package com.mitanix.g3.yuanyires.meta.req;

/**
 * Two public strings: a uid and an onlineStatus value.
 */
public class DoctorOnlineReq {
    public String onlineStatus;
    public String uid;

}
