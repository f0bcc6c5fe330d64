package com.mitanix.g3.yuanyires.meta.req;

/**
 * Public fields for a paged list: a uid, casebook and service ids, liaoCheng and treatNum, and
 * pageNo and pageSize, both of which default to 0.
 */
public class TreatListReq {
    public String uid;
    public int pageNo;
    public String casebookId;
    public String servId;
    public String liaoCheng;
    public int pageSize;
    public String treatNum;

}
