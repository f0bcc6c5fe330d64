/*
 * Wraps the invite list behind getData, while each UserInviteBean exposes its five strings as
 * public fields with no getters.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

/**
 * The users the current user invited: who (toId, name, phone), when, and their casebook id.
 */
public class UserInviteListResp {
    private List<UserInviteBean> data;

    public List<UserInviteBean> getData() {
        return data;
    }

    public static class UserInviteBean {
        public String cid;
        public String toId;
        public String name;
        public String phone;
        public String createTime;

    }
}
