package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds one type string, written only through setType.
 */
public class PromotionListReq {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
