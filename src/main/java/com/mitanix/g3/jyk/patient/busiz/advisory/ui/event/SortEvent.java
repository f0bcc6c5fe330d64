/*
 * Carries one Sort value on the EventBus, set once by the constructor.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.event;

import com.mitanix.g3.yuanyires.meta.Sort;

/**
 * A sort order picked in SortView.
 */
public class SortEvent {
    public Sort sort;

    public SortEvent(Sort sort) {
        this.sort = sort;
    }
}
