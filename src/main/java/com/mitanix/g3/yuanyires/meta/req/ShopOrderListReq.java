package com.mitanix.g3.yuanyires.meta.req;

public class ShopOrderListReq {
    public String orderStatus;
    public String uid;
    public int pageNo;
    public int pageSize;
    private int len;

    public void setLen(int len) {
        this.len = len;
    }
}
