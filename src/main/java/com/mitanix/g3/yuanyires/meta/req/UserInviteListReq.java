package com.mitanix.g3.yuanyires.meta.req;

public class UserInviteListReq {
    public String name;
    public String uid;
    public String userType;
    public int pageNo;
    public int pageSize;
    private int len;

    public void setLen(int len) {
        this.len = len;
    }
}
