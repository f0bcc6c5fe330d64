/*
 * Paged product search request: search and sort fields start with defaults, tab positions set the
 * sort type and order, and the organisation id is taken from the session when the object is
 * created.
 */
package com.mitanix.g3.yuanyires.meta.req;

import com.mitanix.g3.framework.net.BaseReqForList;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

public class ShopProductListReq extends BaseReqForList {
    /**
     * Reads SessionYY.userInfo at construction, so that must be non-null then; later reassigning
     * the session's orgId does not update this field.
     */
    public String orgId = SessionYY.userInfo.orgId;//机构ID
    public String prodName = "";//商品名称
    public String catId = "";//商品分类ID
    public String sortType = "MULTI";//排序类型(MULTI综合排序SALE销量PRICE价格)
    public String sortOrder = "ASC";//升序 降序(ASC升序DESC降序)

    /**
     * Positions outside 0 to 2 fall back to 0. The mapping is 0 to MULTI, 1 to PRICE and 2 to
     * SALE, so 5 gives MULTI.
     */
    public void setSortType(int tabpositon) {
        if (tabpositon>2||tabpositon<0) tabpositon=0;
        switch (tabpositon) {
            case 0:
                sortType = "MULTI";
                break;
            case 1:
                sortType = "PRICE";
                break;
            case 2:
                sortType = "SALE";
                break;
        }
    }

    //1降 3切换 其他升
    public void setSortOrder(int tabpositon) {
        if (tabpositon==1) {
            sortOrder="DESC";
        }else if (tabpositon==3) {
            if ("ASC".equals(sortOrder)) {
                sortOrder="DESC";
            }else sortOrder="ASC";
        }
        else sortOrder="ASC";
    }
}
