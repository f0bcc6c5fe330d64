package com.mitanix.g3.yuanyires.meta.resp;

/**
 * A stored bank card: id, card number, a card type code with its bankCardTypeName, an icon and a
 * name. All fields are read-only through getters and are null when absent.
 */
public class BankCardResp {
    private String bankCardType;
    private String bankCardNo;
    private String bankCardTypeName;
    private String icon;
    private String id;
    private String name;

    public String getBankCardType() {
        return bankCardType;
    }
    public String getBankCardNo() {
        return bankCardNo;
    }
    public String getBankCardTypeName() {
        return bankCardTypeName;
    }
    public String getIcon() {
        return icon;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
