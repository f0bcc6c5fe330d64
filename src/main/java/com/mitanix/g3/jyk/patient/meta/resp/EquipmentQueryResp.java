package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Bound device details: name, serial number sn and creation time.
 */
public class EquipmentQueryResp {
    public String createTime;
    public String name;
    public String sn;

}
