package com.mitanix.g3.yuanyires.meta.req;

/**
 * Query of the treatment courses of a service (TreatmentTask.pendiNum).
 */
public class PendiNumReq {
    /**
     * Three public strings identify the user, the casebook and the service.
     */
    public String uid;
    public String casebookId;
    public String servId;
}
