package com.mitanix.g3.yuanyires.meta.req;

public class UserInviteListReq {
    private static final int PAGE_SIZE = 20;

    public String name;
    public String uid;
    public String userType;
    public int pageNo;
    public int pageSize;

    /** The rows already held: whole pages but for the last, so the page after them is asked for. */
    public void setLen(int len) {
        pageSize = PAGE_SIZE;
        pageNo = (len + PAGE_SIZE - 1) / PAGE_SIZE + 1;
    }
}
