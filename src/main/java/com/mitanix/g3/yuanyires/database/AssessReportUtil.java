/*
 * One query through the shared GreenDaoManager session.
 */
package com.mitanix.g3.yuanyires.database;

import com.mitanix.g3.yuanyires.meta.AssessReportInfo;
import com.mitanix.g3.yuanyires.meta.AssessReportInfoDao;

import java.util.List;

/**
 * The stored assessment reports (table ASSESS_REPORT_INFO).
 */
public class AssessReportUtil {

    /** All reports, oldest first. */
    public static List<AssessReportInfo> queryAll() {
        // Sorts by Time, then by Id for reports with the same time. Each call returns a new list.
        return GreenDaoManager.getInstance().getDaoSession().getAssessReportInfoDao()
                .queryBuilder()
                .orderAsc(AssessReportInfoDao.Properties.Time, AssessReportInfoDao.Properties.Id)
                .list();
    }
}
