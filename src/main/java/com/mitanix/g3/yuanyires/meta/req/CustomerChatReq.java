package com.mitanix.g3.yuanyires.meta.req;

/**
 * appType is a primitive int that defaults to 0; orgId is an Integer and may stay null.
 */
public class CustomerChatReq {
    public int appType;
    public Integer orgId;

}
