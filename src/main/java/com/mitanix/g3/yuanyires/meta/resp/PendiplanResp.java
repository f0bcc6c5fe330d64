/*
 * Holds a treatment course's plan rows and the last training time as public fields.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

public class PendiplanResp {

    /** The plan rows of one treatment course, in order. */
    public List<PlanDetail> data;
    /** Time of the last training (epoch millis as text); empty when none yet. */
    public String lastTime;

    /**
     * Serializable, and its recipe elements are Serializable too, so a whole row serializes as
     * long as the list itself is a serializable List.
     */
    public static class PlanDetail implements java.io.Serializable {
        public List<TreatItemQueryResp> recipe;
        public String result;
        public String status;
        public String liaoCheng;
        public String planDate;

    }
}
