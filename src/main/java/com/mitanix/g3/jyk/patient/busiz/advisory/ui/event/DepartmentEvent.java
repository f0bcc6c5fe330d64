/*
 * Carries one picked department through the EventBus; the public field is set once by the
 * constructor.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.event;

import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;

/**
 * A department picked in DepartmentView or DeptView.
 */
public class DepartmentEvent {
    public DepartmentChildBean department;

    public DepartmentEvent(DepartmentChildBean department) {
        this.department = department;
    }
}
