package com.mitanix.g3.yuanyires.meta.req;

/**
 * Two public strings: an app id and a login code.
 */
public class WeixinLoginReq {
    public String appid;
    public String code;

}
