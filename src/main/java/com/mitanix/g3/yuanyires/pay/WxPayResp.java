/*
 * Public fields filled from the order pay reply. PayUtil.wxPay copies the WeChat fields into a
 * PayReq, and orderInfo is the string form that PayUtil.aliPay takes.
 */
package com.mitanix.g3.yuanyires.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Payment data the backend returns for an order (v1/order/pay). For WeChat Pay it carries the
 * signed prepay parameters under WeChat's own names; for Alipay the signed order string orderInfo.
 */
public class WxPayResp {
    public String appid;
    public String partnerid;
    public String prepayid;
    /** WeChat's "package" value (normally "Sign=WXPay"). */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    /** Signed Alipay order string. */
    public String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
