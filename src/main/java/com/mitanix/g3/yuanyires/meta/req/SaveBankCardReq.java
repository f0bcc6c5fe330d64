/*
 * A bank card to save: card number, card type and a name, each with a getter and a setter. Values
 * are stored exactly as given, and nothing here trims, masks or validates the card number.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class SaveBankCardReq {
    private String bankCardNo;
    private String bankCardType;
    private String name;

    public String getBankCardNo() {
        return bankCardNo;
    }
    public String getBankCardType() {
        return bankCardType;
    }
    public String getName() {
        return name;
    }
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }
    public void setName(String name) {
        this.name = name;
    }
}
