/*
 * Request body naming the user, casebook and service whose plan is fetched.
 */
package com.mitanix.g3.yuanyi.device.meta.req;

/**
 * Body of BusizTask.queryTreatPlan: the treatment plan of one user's casebook within a service.
 */
public class TreatPlanQueryReq {
    public String uid;
    public String casebookId;
    public String servId;
}
