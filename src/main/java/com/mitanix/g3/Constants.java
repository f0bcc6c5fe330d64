/*
 * Holds the backend page addresses and the code-to-name table for visiting time segments. The
 * addresses are fixed when the class loads, joined to whatever Config.URL holds at that moment, so
 * a URL changed later does not reach them; loading this class also initialises Config.
 */
package com.mitanix.g3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants. The web page addresses are pages of the backend, relative to
 * {@link Config#URL}. The WeChat values are filled in by YConfig.init().
 */
public class Constants {

    public static String WECHAT_APP_ID;
    public static String WECHAT_PARTNER_ID;

    /** Activity detail page; the activity id is appended. */
    public static final String ACTIVITY_DETAIL_URL = Config.URL + "mcollege/activity/detail/";
    /** The user's favourites page. */
    public static final String APP_COLLECTION_URL = Config.URL + "mcollege/user/collection";
    /** Eye-care activity list page; query parameters are appended. */
    public static final String APP_EYE_MANAGE_URL = Config.URL + "mcollege/eye/manage";
    /** Product page opened from a coupon; the product id and further parameters are appended. */
    public static final String COUPON_DETAIL_URL = Config.URL + "mcollege/shop/product/detail?prodId=";

    private static final Map<String, String> WORK_SEGMENT;

    static {
        // 出诊时段 codes of VisitingFormResp.workSegment: 1 上午, 2 下午.
        Map<String, String> m = new HashMap<>();
        m.put("1", "上午");
        m.put("2", "下午");
        // Read-only: getWorkSegment() hands out this map and a put on it throws
        // UnsupportedOperationException; any code other than "1" or "2" maps to null.
        WORK_SEGMENT = Collections.unmodifiableMap(m);
    }

    /**
     * Names of the visiting time segments, keyed by code.
     */
    public static Map<String, String> getWorkSegment() {
        return WORK_SEGMENT;
    }
}
