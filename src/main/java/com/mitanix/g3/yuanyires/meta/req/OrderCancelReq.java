/*
 * Extends OrderNoReq with a cancel reason and an app id.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class OrderCancelReq extends OrderNoReq {
    //取消说明
    public String cancelReason;
    //APPID
    public String appid;
}
