/*
 * Loads service URLs and WeChat parameters from the Config properties into static fields; init
 * must run before any of them is read, since they stay null until then. Only the app id and
 * partner id are also copied into Constants.
 */
package com.mitanix.g3.yuanyires;

import com.mitanix.g3.Config;
import com.mitanix.g3.Constants;

/**
 * 应用系统的一些接口地址及微信参数
 */

public class YConfig extends Config {

    public static String COLLEGE_URL;//健康学院
    public static String USER_URL;//个人用户信息
    public static String WECHAT_APPID;
    public static String WECHAT_APPSECRET;
    public static String WECHAT_PARTNER_ID;

    public static void init(){

        COLLEGE_URL = getProperty("mcollegeUrl", false);
        USER_URL = getProperty("userUrl", false);
        WECHAT_APPID = getProperty("wechat_appid", false);
        WECHAT_APPSECRET = getProperty("wechat_appsecret", false);
        WECHAT_PARTNER_ID = getProperty("wechat_partner_id", false);

        //将获得的参数设置到Constants类中
        Constants.WECHAT_APP_ID = WECHAT_APPID;
        Constants.WECHAT_PARTNER_ID = WECHAT_PARTNER_ID;

    }
}
