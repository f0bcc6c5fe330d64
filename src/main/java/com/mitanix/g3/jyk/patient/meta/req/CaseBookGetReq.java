/*
 * Request holding the cid and uid that identify the case book to fetch.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CaseBookGetReq {
    public String cid;
    public String uid;

}
