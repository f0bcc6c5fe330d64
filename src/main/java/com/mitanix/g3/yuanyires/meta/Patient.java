/*
 * Serializable person record made only of public Strings: ids, user type, name, sex, birth date,
 * avatar, phone, address parts, certification and card data, creation date, auth status and a
 * token.
 */
package com.mitanix.g3.yuanyires.meta;

import java.io.Serializable;

public class Patient implements Serializable {
    public String uid;
    public String orgId;
    public String userType;
    public String toUid;
    public String name;
    public String sex;
    public String birthDate;
    public String avatarUrl;
    public String phonenum;
    public String address;
    public String province;
    public String city;
    public String district;
    public String certifyStatus;
    public String cardType;
    public String cardNum;
    public String createDate;
    public String authStatus;
    public String token;


}
