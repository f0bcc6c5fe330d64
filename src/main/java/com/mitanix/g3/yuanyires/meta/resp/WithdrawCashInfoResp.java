/*
 * Read-only holder reached only through getters; Alipay fields and bank card fields share one
 * class, so a caller reads the pair that fits the withdrawal type it asked for.
 */
package com.mitanix.g3.yuanyires.meta.resp;

/** The default payee account of a withdrawal type: an Alipay account or a bank card (no id when there is none). */
public class WithdrawCashInfoResp {
    private String id;
    private String alipayName;
    private String alipayNo;
    private String bankCardNo;
    private String bankCardTypeName;

    public String getId() {
        return id;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getAlipayNo() {
        return alipayNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardTypeName() {
        return bankCardTypeName;
    }
}
