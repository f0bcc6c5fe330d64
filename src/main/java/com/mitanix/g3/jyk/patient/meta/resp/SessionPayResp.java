/*
 * Adds the session payment's status and error message to the WeChat and Alipay data it inherits
 * from WxPayResp; this class exposes both fields only through getters and has no setters.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import com.mitanix.g3.yuanyires.pay.WxPayResp;

/**
 * Payment answer of v1/order/pay and v2/chat/user/session/pay. It carries the WeChat prepay
 * data and the Alipay orderInfo of WxPayResp (CollegeFrag reads orderpay's answer as a WxPayResp,
 * OnlinePayPresenter hands it to PayUtil.wxPay), plus the session payment status.
 */
public class SessionPayResp extends WxPayResp {
    private String errorMsg;
    private String status;

    public String getErrorMsg() {
        return errorMsg;
    }
    public String getStatus() {
        return status;
    }
}
