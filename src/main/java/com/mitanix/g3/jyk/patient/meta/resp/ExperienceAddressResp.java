/*
 * Name, address and phone are kept as plain strings.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * A place where experience tickets can be used.
 */
public class ExperienceAddressResp {
    public String name;
    public String address;
    public String phone;
}
