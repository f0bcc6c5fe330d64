package com.mitanix.g3.yuanyires.meta.req;

/**
 * Two public strings: a casebook id and a uid.
 */
public class SimpleReq {
    public String casebookId;
    public String uid;

}
