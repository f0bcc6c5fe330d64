/*
 * Request body pairing the user, casebook and service ids with the five step curves. The ids are
 * public fields, while the curves go through getters and setters.
 */
package com.mitanix.g3.yuanyi.device.meta.req;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Body of BusizTask.generatorAssessment: the myoelectric curve of each of the five assessment
 * steps (x = ms since the start, y = uV), from which the server writes the report.
 */
public class GeneratorAssessmentReq {
    public String uid;
    public String casebookId;
    public String servId;
    public String servType;

    /** 前静息 */
    private List<Entry> preRestStepList;
    /** 快肌 */
    private List<Entry> fastMuscleStepList;
    /** 慢肌 */
    private List<Entry> slowMuscleStepList;
    /** 耐力 */
    private List<Entry> enduranceStepList;
    /** 后静息 */
    private List<Entry> lastRestStepList;

    public List<Entry> getPreRestStepList() {
        return preRestStepList;
    }

    /**
     * Each setter stores the caller's list itself rather than a copy, so later changes to that
     * list appear in the request.
     */
    public void setPreRestStepList(List<Entry> preRestStepList) {
        this.preRestStepList = preRestStepList;
    }

    public List<Entry> getFastMuscleStepList() {
        return fastMuscleStepList;
    }

    public void setFastMuscleStepList(List<Entry> fastMuscleStepList) {
        this.fastMuscleStepList = fastMuscleStepList;
    }

    public List<Entry> getSlowMuscleStepList() {
        return slowMuscleStepList;
    }

    public void setSlowMuscleStepList(List<Entry> slowMuscleStepList) {
        this.slowMuscleStepList = slowMuscleStepList;
    }

    public List<Entry> getEnduranceStepList() {
        return enduranceStepList;
    }

    public void setEnduranceStepList(List<Entry> enduranceStepList) {
        this.enduranceStepList = enduranceStepList;
    }

    public List<Entry> getLastRestStepList() {
        return lastRestStepList;
    }

    public void setLastRestStepList(List<Entry> lastRestStepList) {
        this.lastRestStepList = lastRestStepList;
    }
}
