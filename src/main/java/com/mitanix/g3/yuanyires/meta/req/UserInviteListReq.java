package com.mitanix.g3.yuanyires.meta.req;

import com.mitanix.g3.framework.net.BaseReqForList;

/**
 * Adds public name, uid and userType fields to the fields inherited from BaseReqForList.
 */
public class UserInviteListReq extends BaseReqForList {
    public String name;
    public String uid;
    public String userType;
}
