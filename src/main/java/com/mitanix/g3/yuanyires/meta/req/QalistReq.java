/*
 * The only constructor takes updateDate, so every instance is created with a value for it, which
 * may be null.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * Question list request: questions updated since updateDate (all when null).
 */
public class QalistReq {
    public String updateDate;

    public QalistReq(String updateDate) {
        this.updateDate = updateDate;
    }
}
