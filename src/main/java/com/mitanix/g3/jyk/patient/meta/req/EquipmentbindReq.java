/*
 * Binds a device to user uid, identified either by shareUrl or by its typed serial.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class EquipmentbindReq {
    public String shareUrl;
    public String uid;
    /** Serial number of the device, typed in on BindingAty (instead of a share link). */
    public String sn;
    /** Doctor the device is bound with; empty when none was chosen. */
    public String did;

}
