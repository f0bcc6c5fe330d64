package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Unbinds the device with serial sn from user uid.
 */
public class EquipmentunbindReq {
    public String sn;
    public String uid;

}
