/*
 * All fields are public strings and stay null until a caller sets them. Nothing here checks or
 * hashes the values.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * Registration: phone number with its SMS code and the MD5 of the password, the city the user is
 * in, and, when registering from a WeChat login, the WeChat ids, nickname and picture.
 */
public class RegisterReq {
    public String phonenum;
    public String smsCode;
    public String password;
    public String location;
    public String openid;
    public String unionid;
    public String nickname;
    public String avatar_url;
}
