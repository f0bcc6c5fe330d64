package com.mitanix.g3.yuanyires.meta.req;

/**
 * Password reset: phone number, its SMS code and the MD5 of the new password.
 */
public class ForgetpswReq {
    /**
     * Public fields only; callers fill them, and nothing here validates or hashes them.
     */
    public String phonenum;
    public String smsCode;
    public String password;
}
