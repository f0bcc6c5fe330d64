/*
 * Carries a doctor's id and display name from the picking screen to BindingAty.onDoctorChosen over
 * the EventBus.
 */
package com.mitanix.g3.jyk.patient.busiz.binding;

/**
 * The doctor chosen in select mode (doctor search or "my doctors"), to be bound to the device.
 */
public class DoctorCodeEvent {
    public String did;
    public String name;

    public DoctorCodeEvent(String did, String name) {
        this.did = did;
        this.name = name;
    }
}
