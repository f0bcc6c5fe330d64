/*
 * Flat doctor profile using the server's names, some in snake_case. Every value, including the
 * is-prefixed flags and rate, is a String, so callers compare text, not booleans or numbers.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

public class DoctorInfo {
    public String avatar_url;
    public String h_name;
    public String name;
    public String title_id;
    public String attitude;
    public String dept_id;
    public String effect;
    public String goodat;
    public String isappoint;
    public String isfamily;
    public String isonline;
    public String isprivate;
    public String isteam;
    public String latelynum;
    public String rate;
    public String did;

}
