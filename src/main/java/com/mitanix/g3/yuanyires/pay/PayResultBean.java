/*
 * An immutable pair of a status and a message, fixed by the constructor; toString prints both.
 */
package com.mitanix.g3.yuanyires.pay;

/**
 * Outcome of a WeChat or Alipay payment, posted on EventBus (WeChat) or emitted by PayUtil.aliPay.
 * resultStatus is one of PayUtil.SUCCESS_PAY, FAIL_PAY (cancelled) or ERROR_PAY; msg is shown to the
 * user when the status is neither success nor cancel.
 */
public class PayResultBean {
    /**
     * There are no setters, so a result cannot change after it is posted or emitted.
     */
    private String resultStatus;
    private String msg;

    public PayResultBean(String resultStatus, String msg) {
        this.resultStatus = resultStatus;
        this.msg = msg;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PayResultBean{resultStatus='" + resultStatus + "', msg='" + msg + "'}";
    }
}
