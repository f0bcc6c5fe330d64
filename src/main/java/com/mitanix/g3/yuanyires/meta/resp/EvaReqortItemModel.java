/*
 * Holds one report row's name, time and URL, all read-only, and always reports
 * EvaReportAdapter.TYPE_ITEM as its view type, so every such row shares one type whatever its
 * data.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.EvaReportAdapter;

public class EvaReqortItemModel implements MultiItemEntity {
    private String reportName;
    private String createTime;
    private String reportUrl;

    public String getReportName() {
        return reportName;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getReportUrl() {
        return reportUrl;
    }

    @Override
    public int getItemType() {
        return EvaReportAdapter.TYPE_ITEM;
    }
}
