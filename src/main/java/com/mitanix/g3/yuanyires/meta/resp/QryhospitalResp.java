/*
 * Holds the hospital list as a public field; each Hlist entry carries id, name, address and phone,
 * all strings.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

/**
 * Answer of CommTask.qryhospital: the hospitals (institutions) known to the platform.
 */
public class QryhospitalResp {

    public List<Hlist> hlist;

    public static class Hlist {
        public String h_id;
        public String h_name;
        public String h_address;
        public String h_phone;
    }
}
