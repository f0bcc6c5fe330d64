/*
 * Birth record answer with the same clinical fields CaseBookBirthSaveReq sends, but without
 * birthId, cid and canUpdate. A loaded record can therefore be copied field by field into a save
 * request.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

public class CaseBookBirthInfo {
    public String amWeight;
    public String birthMicturition;
    public String birthNum;
    public String bmWeight;
    public String childWeight;
    public String childbirth;
    public String deliveryMode;
    public String fetus;
    public String firstStage;
    public String isCutting;
    public String isLochia;
    public String isMenses;
    public String isSex;
    public String mensesDate;
    public String pregMicturition;
    public String pregMonth;
    public String secondStage;
    public String tear;

}
