/*
 * Ids needed to create a doctor session: case book, doctor, order, session and user.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class DoctorItemSessionCreateReq {
    public String cid;
    public String did;
    public String orderId;
    public String sessionId;
    public String uid;

}
