package com.mitanix.g3.yuanyires.meta.req;

/**
 * Public fields identify a user, a casebook and a service by id and type.
 */
public class AssessCheckReq {
    public String casebookId;
    public String servId;
    public String servType;
    public String uid;

}
