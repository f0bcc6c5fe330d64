/*
 * Holds wallet amounts and a points count, all as text, so parse them before arithmetic;
 * isShowBill is text too, not a boolean, so it is compared as a string.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class WalletInfoResp {
    private String money;
    private String integralNumber;
    private String anticipatedMoney;
    private String leftMoney;
    private String freezeMoney;
    private String isShowBill;

    public String getMoney() {
        return money;
    }
    public String getIntegralNumber() {
        return integralNumber;
    }
    public String getAnticipatedMoney() {
        return anticipatedMoney;
    }
    public String getLeftMoney() {
        return leftMoney;
    }
    public String getFreezeMoney() {
        return freezeMoney;
    }
    public String getIsShowBill() {
        return isShowBill;
    }
}
