/*
 * Follow request: the acting user id, the target user id, and an isFollow flag as a string.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class UserFollowReq {
    public String uid;
    public String followUid;
    public String isFollow;//是否关注保存
}
