/*
 * Holds one shop order's full detail: status and number, paid amount, creation and payment times,
 * the delivery address, the shipping record and the product lines. The nested beans are read-only
 * holders reached through the order's getters; only orderStatus and orderNo are public, so they
 * alone can be changed directly.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopOrderDetailResp implements MultiItemEntity {
    public String orderStatus;
    public String orderNo;
    private List<ProductsBean> products;
    private String createTime;
    private LogisticsBean logistics;
    private String payTime;
    private ShopOrderDetailResp.AddressBean address;
    /**
     * The amount is text; parse it before any arithmetic.
     */
    private String payFee;

    public List<ProductsBean> getProducts() {
        return products;
    }
    public String getCreateTime() {
        return createTime;
    }
    public LogisticsBean getLogistics() {
        return logistics;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public String getPayTime() {
        return payTime;
    }
    public ShopOrderDetailResp.AddressBean getAddress() {
        return address;
    }
    public String getOrderStatus() {
        return orderStatus;
    }
    public String getPayFee() {
        return payFee;
    }

    /**
     * Delivery address with province, city and county names kept apart from receAddress, plus the
     * receiver's name and phone, all read-only.
     */
    public static class AddressBean {
        private String receName;
        private String recePhone;
        private String receAddress;
        private String receCityName;
        private String receCountyName;
        private String receProvinceName;

        public String getReceName() {
            return receName;
        }
        public String getRecePhone() {
            return recePhone;
        }
        public String getReceAddress() {
            return receAddress;
        }
        public String getReceCityName() {
            return receCityName;
        }
        public String getReceCountyName() {
            return receCountyName;
        }
        public String getReceProvinceName() {
            return receProvinceName;
        }
    }

    /**
     * One product line with its id, picture URL, name, spec name, sale price as text and the int
     * num. It is separate from ShopOrderListResp.OrdersBean.ProductsBean, so a change to one is
     * not made in the other.
     */
    public static class ProductsBean {
        private String prodId;

        public String getProdId() {
            return prodId;
        }
        private int num;
        private String picUrl;
        private String prodName;
        private String salePrice;
        private String sepcName;

        public int getNum() {
            return num;
        }
        public String getPicUrl() {
            return picUrl;
        }
        public String getProdName() {
            return prodName;
        }
        public String getSalePrice() {
            return salePrice;
        }
        public String getSepcName() {
            return sepcName;
        }
    }

    @Override
    public int getItemType() {
        // Always 0, so every order detail shares one view type whatever its status.
        return 0;
    }

    /** Shipping of the order: carrier name and tracking number. */
    public static class LogisticsBean {
        private String companyName;
        private String expressNum;

        public String getCompanyName() {
            return companyName;
        }

        public String getExpressNum() {
            return expressNum;
        }
    }
}
