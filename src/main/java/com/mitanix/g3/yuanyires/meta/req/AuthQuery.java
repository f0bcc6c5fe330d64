package com.mitanix.g3.yuanyires.meta.req;

/**
 * Public strings hold an entry's type and status plus two picture URLs, picUrl and picUrlNew.
 */
public class AuthQuery {
    public String picUrlNew;
    public String type;
    public String picUrl;
    public String status;

}
