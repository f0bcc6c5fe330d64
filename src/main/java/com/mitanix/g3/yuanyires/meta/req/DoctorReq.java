package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds a single did string, written only through setDid.
 */
public class DoctorReq {
    private String did;

    public void setDid(String did) {
        this.did = did;
    }
}
