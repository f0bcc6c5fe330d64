/*
 * Data bean with public fields for a coupon's product, picture and creation time, plus a nullable
 * Integer usage status.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * 优惠券 Bean
 */

public class Coupon {
    public String uid;
    public String prodId;
    public String prodName;
    public String prodDesc;
    public String picUrl;
    public String createTime;
    public Integer isUse;
}
