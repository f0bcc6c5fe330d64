/*
 * Request naming one birth record by birthNum, cid and uid.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CaseBookBirthInfoReq {
    public String birthNum;
    public String cid;
    public String uid;

}
