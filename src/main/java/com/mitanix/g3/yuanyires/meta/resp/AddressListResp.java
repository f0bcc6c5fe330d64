/*
 * One page of addresses: a list of AddressBean plus a total page count, readable through getters
 * only. data stays null if it was never filled.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AddressListResp {
    private List<AddressListResp.AddressBean> data;
    private int totalPage;

    public List<AddressListResp.AddressBean> getData() {
        return data;
    }
    public int getTotalPage() {
        return totalPage;
    }

    public static class AddressBean implements MultiItemEntity {
        public int addrId;
        public String cityCode;
        public String countyCode;
        public String name;
        public String phonenum;
        public String provinceCode;
        public String address;
        public String status;
        /**
         * Private with only a getter, unlike the public fields beside it;
         * AddressUpdate.convertFromAddr reads it through isDefault().
         */
        private boolean isDefault;

        public boolean isDefault() {
            return isDefault;
        }

        @Override
        public int getItemType() {
            // Every address reports row type 0, so a multi-type adapter treats all of them alike.
            return 0;
        }
    }
}
