package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Ids needed to create a patient-side session: doctor, session and user.
 */
public class PatientItemSessionCreateReq {
    public String did;
    public String sessionId;
    public String uid;

}
