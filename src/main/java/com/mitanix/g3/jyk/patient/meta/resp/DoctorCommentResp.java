package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Holds only the nested Comlist type: commentary text, the commenter's uname and create_time.
 */
public class DoctorCommentResp {

    public static class Comlist {
        public String commentary;
        public String create_time;
        public String uname;

    }
}
