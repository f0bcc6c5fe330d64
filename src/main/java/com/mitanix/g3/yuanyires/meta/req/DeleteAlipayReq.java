package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds a single id, set through setId; the class has no getter.
 */
public class DeleteAlipayReq {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
