/*
 * Answer to creating a doctor session: payStatus and sessionId, plus the chatkit user id, name and
 * face url for both doctor and user.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

public class DoctorItemSessionCreateResp {
    public String cid;
    public String did;
    public String doctorChatkitUserId;
    public String doctorFaceUrl;
    public String doctorName;
    public String payStatus;
    public String sessionId;
    public String userChatkitUserId;
    public String userFaceUrl;
    public String userName;

}
