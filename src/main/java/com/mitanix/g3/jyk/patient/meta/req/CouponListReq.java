/*
 * Has no fields, so the call carries no parameters of its own.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CouponListReq {
}
