/*
 * Evaluation list request carrying a mark, string paging values and a doctor id.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class EvaluationListReq {
    public String evaluation_mark;
    public String pageNo;
    public String pageSize;
    public String did;// 医生id
}
