/*
 * Builds a visiting-form request: it has setters only, so callers fill it field by field, and
 * nothing in the class reads the values back.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

public class VisitingFormReq {
    private String hospital;
    private String cityCode;
    private String countyCode;
    private String cycle;
    /**
     * The region is three separate codes, province, city and county, each a string.
     */
    private String provinceCode;
    private String status;
    /**
     * Uses VisitingFormResp.VisiteTime as its element type, so a change to that class changes this
     * request's time list too.
     */
    private List<VisitingFormResp.VisiteTime> timeList;
    private String visiteInfoId;
    private String workSegment;

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }
    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTimeList(List<VisitingFormResp.VisiteTime> timeList) {
        this.timeList = timeList;
    }
    public void setVisiteInfoId(String visiteInfoId) {
        this.visiteInfoId = visiteInfoId;
    }
    public void setWorkSegment(String workSegment) {
        this.workSegment = workSegment;
    }
}
