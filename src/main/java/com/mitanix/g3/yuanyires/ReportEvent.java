/*
 * A plain holder: the URL is set at construction and read through the public field or
 * getReportUrl.
 */
package com.mitanix.g3.yuanyires;

/**
 * EventBus event posted when a report page is confirmed; carries the URL of the report.
 */
public class ReportEvent {
    public String reportUrl;

    public ReportEvent(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
