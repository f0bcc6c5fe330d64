package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds one activity id, set through setActivityId; no getter reads it.
 */
public class PraiseActivityRep {
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
