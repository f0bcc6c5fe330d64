package com.mitanix.g3.yuanyires.meta.req;

/**
 * One public int, bindShowCatalogId, which is 0 unless set.
 */
public class CollegeUserArticleReq {
    public int bindShowCatalogId;

}
