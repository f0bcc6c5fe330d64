package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Answer to a patient session creation, carrying only a status string.
 */
public class PatientItemSessionCreateResp {
    public String status;

}
