/*
 * Paged list request that adds a user id to what BaseReqForList defines.
 */
package com.mitanix.g3.yuanyires.meta.req;

import com.mitanix.g3.framework.net.BaseReqForList;

public class AddressListReq extends BaseReqForList{
    //用户ID
    public String uid;
}
