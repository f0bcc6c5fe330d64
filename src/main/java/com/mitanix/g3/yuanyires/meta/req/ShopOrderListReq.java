package com.mitanix.g3.yuanyires.meta.req;

import com.mitanix.g3.framework.net.BaseReqForList;

/**
 * Adds public orderStatus and uid fields to the fields inherited from BaseReqForList.
 */
public class ShopOrderListReq extends BaseReqForList {
    public String orderStatus;
    public String uid;
}
