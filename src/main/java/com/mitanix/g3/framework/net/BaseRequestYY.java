/*
 * Wraps a request payload with paging, app type and a signature. Callers fill request and paging,
 * then call sign() just before sending, because the signature covers the payload's JSON at that
 * moment.
 */
package com.mitanix.g3.framework.net;

import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.json.GsonUtil;

/**
 * Request envelope sent as the JSON body of the v2 calls:
 * {"request":{...},"len":0,"count":20,"appType":"..","timestamp":..,"sign":".."}.
 * len is the number of list items the caller already holds, count the page size.
 */
public class BaseRequestYY<T> {

    public T request;

    /**
     * Page size of list calls.
     */
    public int count = 20;

    /**
     * Number of items already loaded; the server answers from this offset.
     */
    private int len;

    public String appType;

    private long timestamp;

    private String sign;

    public BaseRequestYY() {
    }

    public T getRequest() {
        return request;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * Zero-based index of the page asked for: 0 for the first page.
     */
    public int getPage() {
        // Example: len 45 with count 20 gives page 2; a count of 0 or less gives 0 rather than
        // dividing by zero.
        return count > 0 ? len / count : 0;
    }

    /**
     * Stamps the request with the current time and signs it: sign is the lower-case MD5 of the
     * request JSON followed by the timestamp.
     */
    public void sign() {
        timestamp = System.currentTimeMillis();
        // A null request signs as the timestamp alone.
        String body = request == null ? "" : GsonUtil.toJson(request);
        // Md5Util yields upper case, so it is lowered here.
        sign = Md5Util.md5(body + timestamp).toLowerCase();
    }
}
