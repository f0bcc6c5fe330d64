/*
 * Holds one payee: a text id that PayeeDao uses as the key, a name, a card number and a bank type
 * id. Only bankTypeId is stored, so callers must set the BankType object separately, and a Payee
 * read from the database starts with it null.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Bank-card payees of the withdrawal screens.
 * Stored by {@link PayeeDao}; fields are public because callers read them directly.
 */
public class Payee {
    /**
     * Must be set before inserting, since PayeeDao never assigns ids.
     */
    public String id;
    public String name;
    public String bankCard;
    public String bankTypeId;

    /** Bank shown with the card; not stored. */
    private BankType bankType;

    public Payee() {
    }

    public Payee(String id, String name, String bankCard, String bankTypeId) {
        this.id = id;
        this.name = name;
        this.bankCard = bankCard;
        this.bankTypeId = bankTypeId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankTypeId() {
        return bankTypeId;
    }

    public void setBankTypeId(String bankTypeId) {
        this.bankTypeId = bankTypeId;
    }

    public BankType getBankType() {
        return bankType;
    }

    public void setBankType(BankType bankType) {
        this.bankType = bankType;
    }

}
