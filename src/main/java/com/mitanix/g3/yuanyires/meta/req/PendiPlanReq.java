/*
 * Has the same identifying fields as PendiNumReq, plus treatNum to choose one course.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * Query of the treatment plan of one course (TreatmentTask.pendiPlan).
 */
public class PendiPlanReq {
    public String uid;
    public String casebookId;
    public String servId;
    /** The treatment course, one of the values of TreatmentTask.pendiNum. */
    public String treatNum;
}
