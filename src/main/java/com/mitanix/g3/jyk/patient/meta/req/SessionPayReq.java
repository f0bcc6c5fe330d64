/*
 * Payment request for one doctor session: pay type, user, doctor, session, case book and a
 * consultation coupon id. Every field except consultCouponId has both a getter and a setter. The
 * coupon id is write-only, so code reading this object back cannot see which coupon was chosen.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class SessionPayReq {
    private String payType;
    private String uid;
    private String did;
    private String sessionId;
    private String cid;
    /**
     * Stays null unless setConsultCouponId is called.
     */
    private String consultCouponId;

    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getDid() {
        return did;
    }
    public void setDid(String did) {
        this.did = did;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getCid() {
        return cid;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    public void setConsultCouponId(String consultCouponId) {
        this.consultCouponId = consultCouponId;
    }
}
