/*
 * Paging fields for list requests; setLen() turns a count of already loaded items into the 1-based
 * page to fetch next.
 */
package com.mitanix.g3.framework.net;

/**
 * Paging fields shared by list requests. pageNo starts at 1.
 */
public class BaseReqForList {

    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Number of items the caller already holds.
     */
    private int len;

    /**
     * Sets the number of items already loaded and derives the page to request from it: with
     * pageSize 20, len 0 gives page 1 and len 20 gives page 2. A partly filled last page (len
     * 25) moves on to page 3.
     */
    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
        // A pageSize of 0 or below falls back to 20 only for this division, so it never divides by
        // zero; len 40 with size 20 gives page 3.
        int size = pageSize > 0 ? pageSize : 20;
        this.pageNo = (len / size) + 1;
        if (len % size != 0) {
            pageNo++;
        }
    }
}
