/*
 * Response holding an address id as an int behind a getter and setter.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class AddressUpdateResp {
    /**
     * addrId : 3
     */

    private int addrId;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }
}
