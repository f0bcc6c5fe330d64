/*
 * Read-only holder for one catalog entry; both values are reached only through the getters.
 */
package com.mitanix.g3.yuanyires.meta.resp;

/**
 * One catalog of the college user articles: its id (sent back as bindShowCatalogId to list the
 * catalog's articles) and the name shown on its tab.
 */
public class CollegeUserArticleListResp {
    private int catId;
    private String catName;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
