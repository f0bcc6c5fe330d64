package com.mitanix.g3.yuanyires.meta.req;

/**
 * Holds an Alipay account name and number plus an id, each set through a setter; nothing here
 * reads them back.
 */
public class SaveAlipayReq {
    private String alipayName;
    private String alipayNo;
    private String id;

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }
    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }
    public void setId(String id) {
        this.id = id;
    }
}
