/*
 * Login request that adds an SMS code, phone, login type, location, WeChat openid, nickname,
 * avatar and password to the fields inherited from UserReq.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class LoginReq extends UserReq {
    public String smsCode;//短信验证码

    public String phonenum;//手机号
    public String logintype;//登录类型
    //APP上传定位位置
    public String location;
    //用户在微信公众平台上的openid
    public String openid;
    //微信用户昵称
    public String nickname;
    //微信用户头像URL
    public String avatar_url;

    public String password;

}
