package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * One handbook entry: the group it belongs to and the item's name.
 */
public class HandbooksResp {
    public String groupName;
    public String itemName;

}
