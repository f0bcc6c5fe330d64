package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Session lookup answer: status, did and an outTime flag that is false unless set.
 */
public class DoctorItemSessionGetResp {
    public String status;
    public String did;
    public boolean outTime;

}
