/*
 * Response holding a single order number string.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class ChatOverResp {

    public String orderNo; //订单号
}
