/*
 * Its only field, did, is set through setDid and never read inside the class.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CouponPayListReq {
    private String did;

    public void setDid(String did) {
        this.did = did;
    }
}
