/*
 * All six fields are public, mutable strings; callers tell the bound case from the register case
 * by which fields are set.
 */
package com.mitanix.g3.yuanyires.meta.resp;

/**
 * Answer of the WeChat login. A known user comes back with uid, name, avatarUrl and token; a
 * WeChat account not yet bound to a user comes back with its openid/unionid (and the WeChat
 * nickname in name, picture in avatarUrl) so it can be registered.
 */
public class WeixinLoginResp {
    public String uid;
    public String name;
    public String avatarUrl;
    public String token;
    public String openid;
    public String unionid;
}
