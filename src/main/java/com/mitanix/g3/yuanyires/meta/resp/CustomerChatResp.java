package com.mitanix.g3.yuanyires.meta.resp;

/**
 * Plain holder of a uid and a name, both public and mutable.
 */
public class CustomerChatResp {
    public String uid;
    public String name;

}
