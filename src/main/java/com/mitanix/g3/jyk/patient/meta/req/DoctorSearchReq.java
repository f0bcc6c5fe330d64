/*
 * Doctor search filter with paging. pageNo is a public field. The page length, keyword, region,
 * profession level, department and siftType are private and only written through setters; nothing
 * in the class reads them back. Strings left unset stay null.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class DoctorSearchReq {
    public int pageNo;
    /**
     * A primitive int, so the page length is 0 when setLen is never called.
     */
    private int len;
    private String searchKey;
    private String city;
    private String county;
    private String professionLevel;
    private String province;
    private String departmentId;
    private String siftType;

    public void setLen(int len) {
        this.len = len;
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCounty(String county) {
        this.county = county;
    }
    public void setProfessionLevel(String professionLevel) {
        this.professionLevel = professionLevel;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public void setSiftType(String siftType) {
        this.siftType = siftType;
    }
}
