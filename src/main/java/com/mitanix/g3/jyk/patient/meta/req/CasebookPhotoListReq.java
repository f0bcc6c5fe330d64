/*
 * Asks for one page of a case book's photos. pageNo is a primitive, so it is 0 unless set.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CasebookPhotoListReq {
    public int pageNo;
    public String uid;
    public String casebookId;
    public String fromUid;

}
