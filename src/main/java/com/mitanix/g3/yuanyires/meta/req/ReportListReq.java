package com.mitanix.g3.yuanyires.meta.req;

/**
 * Paged report query: pageNo and servType are public, while casebookId and uid are private and can
 * only be set through setters.
 */
public class ReportListReq {
    public int pageNo;
    public String servType;
    private String casebookId;
    private String uid;

    public void setCasebookId(String casebookId) {
        this.casebookId = casebookId;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
