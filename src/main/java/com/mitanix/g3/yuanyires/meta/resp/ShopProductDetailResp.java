/*
 * Holds one shop product's detail: names, two prices, description, specs, attributes and pictures,
 * all read through getters. Three public fields, curSpecIndex, curSpecName and prodCount, can be
 * set directly, unlike the getter-only fields. The product, its attribute rows and its picture
 * rows report view types 0, 81 and 10; when they share one multi-type list, those numbers must
 * stay distinct.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ShopProductDetailResp implements MultiItemEntity {
    /**
     * The two ints start at 0 and the name at null until something sets them.
     */
    public int curSpecIndex;
    public String curSpecName;
    public int prodCount;
    private List<ShopProductDetailResp.SpecsBean> specs;
    private String prodName;
    private String picUrl;
    private String salePrice;
    private List<ShopProductDetailResp.AttrsBean> attrs;
    private String prodId;
    private List<ShopProductDetailResp.UrlsBean> urls;
    private String price;
    private String prodDesc;

    public List<ShopProductDetailResp.SpecsBean> getSpecs() {
        return specs;
    }
    public String getProdName() {
        return prodName;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getSalePrice() {
        return salePrice;
    }
    public List<ShopProductDetailResp.AttrsBean> getAttrs() {
        return attrs;
    }
    public String getProdId() {
        return prodId;
    }
    public List<ShopProductDetailResp.UrlsBean> getUrls() {
        return urls;
    }
    public String getPrice() {
        return price;
    }
    public String getProdDesc() {
        return prodDesc;
    }

    /**
     * An attribute name and value pair with its id, all read-only.
     */
    public static class AttrsBean implements MultiItemEntity {
        private String attrName;
        private String attrId;
        private String attrValue;

        public String getAttrName() {
            return attrName;
        }
        public String getAttrId() {
            return attrId;
        }
        public String getAttrValue() {
            return attrValue;
        }

        @Override
        public int getItemType() {
            return 81;
        }
    }

    public static class SpecsBean {
        private String sepcName;
        private String salePrice;
        /**
         * stock is an int, while the prices and specSale are text.
         */
        private int stock;
        private String specId;
        private String specSale;

        public String getSepcName() {
            return sepcName;
        }
        public String getSalePrice() {
            return salePrice;
        }
        public int getStock() {
            return stock;
        }
        public String getSpecId() {
            return specId;
        }
        public String getSpecSale() {
            return specSale;
        }
    }

    public static class UrlsBean implements MultiItemEntity {
        private String url;
        /**
         * mainPic and detailPic are separate flags, so one URL can be both, either or neither.
         */
        private boolean mainPic;
        private boolean detailPic;

        public String getUrl() {
            return url;
        }
        public boolean isMainPic() {
            return mainPic;
        }
        public boolean isDetailPic() {
            return detailPic;
        }

        @Override
        public int getItemType() {
            return 10;
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
