package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Filters the doctor list by case book, type, and doctor and nurse profession levels. len can only
 * be written, through setLen.
 */
public class MyDoctorListReq {
    public String cid;
    public String doctorProfessionLevel;
    public String nurseProfessionLevel;
    public String type;
    private int len;

    public void setLen(int len) {
        this.len = len;
    }
}
