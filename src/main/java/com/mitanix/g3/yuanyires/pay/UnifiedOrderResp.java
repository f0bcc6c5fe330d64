/*
 * Holds in a single public field the main order number returned by the unified order call.
 */
package com.mitanix.g3.yuanyires.pay;

/**
 * Answer of the unified order call (v1/unified/order): the number of the main order to pay.
 */
public class UnifiedOrderResp {
    public String mainOrderNo;
}
