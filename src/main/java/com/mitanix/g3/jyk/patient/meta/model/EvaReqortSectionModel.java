/*
 * Section state with a step label and an expanded flag. No code in the class sets either field.
 */
package com.mitanix.g3.jyk.patient.meta.model;

public class EvaReqortSectionModel {
    private String step;
    private boolean expanded;

    public String getStep() {
        return step;
    }
    public boolean isExpanded() {
        return expanded;
    }
}
