/*
 * Mutable holder for one address form: province, city and county codes, street address, contact
 * name and phone, status, owner uid and a default flag. Every field has a setter and a getter.
 * AddressUpdate.convert reads all of them to build an update. Nothing here is checked, so unset
 * strings stay null and isDefault stays false.
 */
package com.mitanix.g3.yuanyires.meta.req;

/**
 * A new delivery address of the user; also the form data an address edit is built from.
 */
public class AddressAddReq {
    private String cityCode;
    private String countyCode;
    private String provinceCode;
    private String address;
    /**
     * AddressUpdate.convert copies this flag through the isDefault() getter; the setter for it is
     * named setDefault.
     */
    private boolean isDefault;
    private String name;
    private String phonenum;
    private String status;
    /**
     * AddressUpdate.convert takes uid from here, while convertFromAddr never sets it, so a form
     * without a uid leads to an update without one.
     */
    private String uid;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getAddress() {
        return address;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
