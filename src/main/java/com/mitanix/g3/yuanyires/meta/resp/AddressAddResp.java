/*
 * Response holding the new address id as a string.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class AddressAddResp {
    /**
     * addrId : 4
     */
    public String addrId;

}
