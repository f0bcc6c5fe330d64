/*
 * Request carrying a single product id string.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class ProductDetailReq {
    //商品ID
    public String prodId;
}
