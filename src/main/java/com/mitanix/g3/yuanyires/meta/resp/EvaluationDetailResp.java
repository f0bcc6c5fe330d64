/*
 * Holds one evaluation record as plain public string fields with no behaviour; the anonymity flag
 * and the star rating arrive as string codes.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class EvaluationDetailResp {
    public String id;
    public String did;
    public String orderId;
    public String evaluation_mark;
    /**
     * 1: 匿名
     * 0: 正常
     */
    public String anonymous;
    /**
     * 1: 好评
     * 2:中评
     * 3:差评
     */
    public String evaluationStar;
    public String evaluationLabel;
    public String content;
    public String evaluateTime;

}
