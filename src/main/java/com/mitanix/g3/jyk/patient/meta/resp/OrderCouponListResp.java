package com.mitanix.g3.jyk.patient.meta.resp;

/**
 * Field-less answer type, so no coupon data from the answer is kept.
 */
public class OrderCouponListResp {
}
