/*
 * Three public string fields that callers fill directly; nothing here hashes or checks them.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * Password change of the signed-in user: the MD5 of the current password and of the new one.
 */
public class ChangePswReq {
    public String uid;
    public String oldPassword;
    public String password;
}
