package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Order list filter by status for one user. len is 0 unless setLen is called.
 */
public class MyDoctorOrderInfoListReq {
    public String orderStatus;
    public String uid;
    private int len;

    public void setLen(int len) {
        this.len = len;
    }
}
