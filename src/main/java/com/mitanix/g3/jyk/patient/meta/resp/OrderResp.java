/*
 * Order summary for display, with status, prices, count, image, product names and creation time
 * all as strings. statusName is the only field with a setter. Code outside can therefore replace
 * only the shown status label, while status keeps the value it was parsed with. The getters return
 * the stored strings unchanged.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

public class OrderResp {
    private String status;
    /**
     * The discounPrice spelling is used as it stands, and getDiscounPrice follows it.
     */
    private String discounPrice;
    private String totalPrice;
    private String createTime;
    private String productCount;
    private String productImg;
    private String productNames;
    private String statusName;

    public String getStatus() {
        return status;
    }
    public String getDiscounPrice() {
        return discounPrice;
    }
    public String getTotalPrice() {
        return totalPrice;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getProductCount() {
        return productCount;
    }
    public String getProductImg() {
        return productImg;
    }
    public String getProductNames() {
        return productNames;
    }
    public String getStatusName() {
        return statusName;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
