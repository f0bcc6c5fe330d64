/*
 * The caller fills this object field by field. orgIds holds one OrgIdsBean per organisation, each
 * with its own product lines. receiverAddress is filled from a saved address by
 * convertFromAddressBean. Order-level prices are Strings, but per-organisation fees and orgId are
 * ints.
 */
package com.mitanix.g3.jyk.patient.meta.req;

import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;

import java.util.List;

/**
 * A unified order: what is bought per organisation (products, fees, buyer message), prices, pay
 * type, order type/source and the delivery address.
 */
public class UnifiedorderReq {
    public String payType;
    public String orderPrice;
    public String payFee;
    public String orderType;
    public List<UnifiedorderReq.OrgIdsBean> orgIds;
    public String orderSource;
    public String showName;
    public String uid;
    public UnifiedorderReq.ReceiverAddressBean receiverAddress;


    public static class OrgIdsBean {
        /**
         * The int fees and orgId default to 0 when not set, so an unset discount or logistics fee
         * counts as zero.
         */
        public int discountFee;
        public int logisticsFee;
        public int orgId;
        public List<UnifiedorderReq.OrgIdsBean.ProductsBean> products;
        public String message;


        /**
         * One product line. Price and ids are Strings, and the count is an int.
         */
        public static class ProductsBean {
            public String prodPrice;
            public String specId;
            public String picUrl;
            public String prodId;
            public String prodName;
            public String sepcName;
            /**
             * A primitive, so the count is 0 when not set.
             */
            public int prodCount;

        }
    }

    /** Where the goods are sent: receiver, phone, region (codes and names) and street address. */
    public static class ReceiverAddressBean {
        public String receName;
        public String recePhone;
        public String receProvinceCode;
        public String receProvinceName;
        public String receCityCode;
        public String receCityName;
        public String receCountyCode;
        public String receCountyName;
        public String receAddress;

        /**
         * Copies name, phone, the three region codes and the street address from the saved
         * address. Each region name comes from RegionInfoUtil looked up by its code, not from the
         * bean, so the names follow the local region table. bean is dereferenced directly, so it
         * must not be null. Each lookup receives the raw code as stored, even if that code is
         * empty.
         */
        public void convertFromAddressBean(AddressListResp.AddressBean bean) {
            receName = bean.name;
            recePhone = bean.phonenum;
            receProvinceCode = bean.provinceCode;
            receProvinceName = RegionInfoUtil.queryProvince(bean.provinceCode);
            receCityCode = bean.cityCode;
            receCityName = RegionInfoUtil.queryCity(bean.cityCode);
            receCountyCode = bean.countyCode;
            receCountyName = RegionInfoUtil.queryCounty(bean.countyCode);
            receAddress = bean.address;
        }
    }
}
