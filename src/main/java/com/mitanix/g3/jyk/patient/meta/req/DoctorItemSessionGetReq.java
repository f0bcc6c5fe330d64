/*
 * Ids used to look up an existing doctor session, including its conversationId.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class DoctorItemSessionGetReq {
    public String did;
    public String uid;
    public String cid;
    public String conversationId;

}
