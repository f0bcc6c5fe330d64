/*
 * Wraps the picked Dict so it can be posted on the EventBus.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.event;

import com.mitanix.g3.yuanyires.meta.Dict;

/**
 * A job title picked in JobTitleView.
 */
public class DictEvent {
    public Dict dict;

    public DictEvent(Dict dict) {
        this.dict = dict;
    }
}
