/*
 * Holds a user id string and an integer address id.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class AddressDeleteReq {

    public String uid; //用户id
    public int addrId; //地址id
}
