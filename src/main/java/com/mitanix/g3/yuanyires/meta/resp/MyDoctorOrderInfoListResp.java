/*
 * Wraps one page of order rows, read only through getters; dataSize and pageNo must be parsed
 * before any numeric comparison.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

/**
 * One page of a patient's doctor orders; pageNo and dataSize come as strings.
 */
public class MyDoctorOrderInfoListResp {
    private List<MyDoctorOrderInfoYyResp> data;
    private String dataSize;
    private String pageNo;

    public List<MyDoctorOrderInfoYyResp> getData() {
        return data;
    }
    public String getDataSize() {
        return dataSize;
    }
    public String getPageNo() {
        return pageNo;
    }
}
