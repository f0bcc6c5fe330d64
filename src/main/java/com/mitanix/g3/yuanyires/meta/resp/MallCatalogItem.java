/*
 * Read-only holder of a catalog name and id; here the id is text, not a number.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class MallCatalogItem {
    private String catName;
    private String catId;

    public String getCatName() {
        return catName;
    }
    public String getCatId() {
        return catId;
    }
}
