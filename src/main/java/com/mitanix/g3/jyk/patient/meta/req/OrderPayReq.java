package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Pay request for one mainOrderNo, with pay type, appid and body text.
 */
public class OrderPayReq {
    public String payType;
    public String appid;
    public String body;
    public String mainOrderNo;

}
