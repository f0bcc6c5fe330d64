/*
 * Both address and useTime are kept as unparsed strings.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * One use of an experience ticket: the place and the time.
 */
public class ExperienceRecordResp {
    public String address;
    public String useTime;
}
