/*
 * Holds a product list where one item class serves both as product rows and as catalog title rows,
 * told apart by the public title flag, so one multi-type list can mix the two.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ShopProductListResp {
    private List<ShopProductListResp.ShopProductItemResp> data;

    public List<ShopProductListResp.ShopProductItemResp> getData() {
        return data;
    }

    public static class ShopProductItemResp implements MultiItemEntity {
        /**
         * These four are public text fields, read and set directly; the other fields go through
         * getters.
         */
        public String price;
        public String salePrice;
        public String prodId;
        public String prodName;
        private String catalogName;
        private String picUrl;
        private String prodDesc;
        /** True for a catalog title row (shown with the catalog name and "更多"). */
        public boolean title;
        private String catalogId;

        public String getCatalogName() {
            return catalogName;
        }
        /**
         * catalogName and catalogId have setters, so a row can be given its catalog after
         * creation.
         */
        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }
        public String getPicUrl() {
            return picUrl;
        }
        public String getProdDesc() {
            return prodDesc;
        }
        public String getProdName() {
            return prodName;
        }
        public boolean isTitle() {
            return title;
        }
        public String getCatalogId() {
            return catalogId;
        }
        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        @Override
        public int getItemType() {
            // Example: title true gives 2; title false, the default, gives 0.
            return title ? 2 : 0;
        }
    }
}
