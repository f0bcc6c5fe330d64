/*
 * Holds one page of shop orders with totalNum as an int; each OrdersBean carries its status,
 * number and product lines and reports itself as a row of a multi-type list.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopOrderListResp {
    private List<OrdersBean> orders;
    private int totalNum;

    public List<OrdersBean> getOrders() {
        return orders;
    }
    public int getTotalNum() {
        return totalNum;
    }

    public static class OrdersBean implements MultiItemEntity {
        /**
         * Public, so orderStatus and orderNo can be set directly as well as read through getters.
         */
        public String orderStatus;
        public String orderNo;
        private List<ProductsBean> products;

        public List<ProductsBean> getProducts() {
            return products;
        }
        public String getOrderNo() {
            return orderNo;
        }
        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * Same fields as ShopOrderDetailResp.ProductsBean but a separate class; changing one does
         * not change the other.
         */
        public static class ProductsBean {
            private String prodId;

            public String getProdId() {
                return prodId;
            }
            private int num;
            private String salePrice;
            private String picUrl;
            private String prodName;
            private String sepcName;

            public int getNum() {
                return num;
            }
            public String getSalePrice() {
                return salePrice;
            }
            public String getPicUrl() {
                return picUrl;
            }
            public String getProdName() {
                return prodName;
            }
            public String getSepcName() {
                return sepcName;
            }
        }

        @Override
        public int getItemType() {
            // Always 0: every order row shares one view type.
            return 0;
        }
    }
}
