/*
 * Request holding one integral amount as a string, accessed through a getter and setter.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class IntegralChangeWalletReq {
    private String integralNumber;

    public String getIntegralNumber() {
        return integralNumber;
    }

    public void setIntegralNumber(String integralNumber) {
        this.integralNumber = integralNumber;
    }
}
