/*
 * Response listing a user's casebooks; each Bean holds cid, uid and name as text.
 */
package com.mitanix.g3.yuanyi.device.meta.resp;

import java.util.List;

/**
 * Casebooks (病历) of a user; Bean is one casebook, the one an assessment is written into.
 */
public class CaseBookQueryResp {

    public List<Bean> data;

    public static class Bean {
        public String cid;
        public String uid;
        public String name;
    }
}
