package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds one categoryId, set through setCategoryId, with no getter.
 */
public class MsgListReq {
    private String categoryId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
