package com.mitanix.g3.yuanyires.meta.req;

import java.util.List;

/**
 * Sends a list of AuthQuery entries together with a uid; the list is null unless set.
 */
public class AuthSaveReq {
    public List<AuthQuery> data;
    public String uid;

}
