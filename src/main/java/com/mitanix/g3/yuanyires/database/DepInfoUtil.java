/*
 * One lookup chain: the table row first, then the dictionary.
 */
package com.mitanix.g3.yuanyires.database;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.DepInfo;
import com.mitanix.g3.yuanyires.meta.DepInfoDao;

/**
 * Department names by id. The DEP_INFO table is looked at first; the departments of the synced
 * dictionary (group "department") answer when it has no row for the id.
 */
public class DepInfoUtil {

    private static DepInfoDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getDepInfoDao();
    }

    /** The department's name, or "" when the id is unknown. */
    public static String queryName(String depId) {
        // An empty or null id returns "" before any query.
        if (TextUtils.isEmpty(depId)) return "";
        DepInfo info = dao().queryBuilder()
                .where(DepInfoDao.Properties.DepId.eq(depId))
                .unique();
        // A row with a null name also falls through to the dictionary.
        if (info != null && info.name != null) {
            return info.name;
        }
        // DictUtil.queryName returns "" when nothing matches, so this method never returns null.
        return DictUtil.queryName(DictUtil.GROUP_DEPARTMENT, depId);
    }
}
