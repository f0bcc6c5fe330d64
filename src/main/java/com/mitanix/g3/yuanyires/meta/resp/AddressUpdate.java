/*
 * Builds an address update from two sources. convertFromAddr copies a listed AddressBean,
 * including its addrId but not uid. convert copies the edited form from AddressAddReq, including
 * uid but not addrId. Each method overwrites every field it touches. So calling convertFromAddr
 * and then convert keeps the listed addrId and takes everything else from the form. The opposite
 * order would overwrite the edited values with the listed ones.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.mitanix.g3.yuanyires.meta.req.AddressAddReq;

/**
 * Update of one stored address (addrId) of a user: its contact, region codes, street address,
 * status and whether it is the default address.
 */
public class AddressUpdate {
    private String uid;
    private int addrId;
    private String name;
    private String phonenum;
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String address;
    private String status;
    private boolean isDefault;

    /** Takes over every field of a listed address (including its id and default flag). */
    public void convertFromAddr(AddressListResp.AddressBean bean) {
        // AddressBean has no uid, so uid keeps whatever setUid or convert stored earlier.
        addrId = bean.addrId;
        name = bean.name;
        phonenum = bean.phonenum;
        provinceCode = bean.provinceCode;
        cityCode = bean.cityCode;
        countyCode = bean.countyCode;
        address = bean.address;
        status = bean.status;
        isDefault = bean.isDefault();
    }

    /** Takes over the edited form data (everything but the address id). */
    public void convert(AddressAddReq req) {
        uid = req.getUid();
        name = req.getName();
        phonenum = req.getPhonenum();
        provinceCode = req.getProvinceCode();
        cityCode = req.getCityCode();
        countyCode = req.getCountyCode();
        address = req.getAddress();
        status = req.getStatus();
        isDefault = req.isDefault();
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }
}
