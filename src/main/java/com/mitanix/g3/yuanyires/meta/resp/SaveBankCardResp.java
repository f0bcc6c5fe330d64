/*
 * Holds only the id returned for a saved bank card.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class SaveBankCardResp {
    private String id;

    public String getId() {
        return id;
    }
}
