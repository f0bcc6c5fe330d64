package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Consultation details: address, dateweek, price and time, all kept as plain strings.
 */
public class ConsultInfo {
    public String address;
    public String dateweek;
    public String price;
    public String time;

}
