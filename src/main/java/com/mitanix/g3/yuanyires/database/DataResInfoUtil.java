/*
 * Each public pair maps a resource to its type key and goes through queryVersion or saveVersion. A
 * stored MD5 can be compared with a fresh one and replaced after a sync.
 */
package com.mitanix.g3.yuanyires.database;

import com.mitanix.g3.yuanyires.meta.DataResInfo;
import com.mitanix.g3.yuanyires.meta.DataResInfoDao;

/**
 * Versions (MD5 of the JSON) of the data resources synced at launch, one row per resource type.
 * A null version means the resource was never stored.
 */
public class DataResInfoUtil {
    public static final String TYPE_DICT = "dict";
    public static final String TYPE_RECIPE = "recipe";
    public static final String TYPE_REGION = "region";

    private static DataResInfoDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getDataResInfoDao();
    }

    private static String queryVersion(String type) {
        // greenDAO's unique returns null when no row matches.
        DataResInfo info = dao().queryBuilder()
                .where(DataResInfoDao.Properties.Type.eq(type))
                .unique();
        return info == null ? null : info.version;
    }

    private static void saveVersion(String type, String version) {
        // insertOrReplace overwrites a row with the same primary key instead of adding a second
        // row.
        dao().insertOrReplace(new DataResInfo(type, version));
    }

    public static String queryDistDataResVersion() {
        return queryVersion(TYPE_DICT);
    }

    public static String queryRecipeDataResVersion() {
        return queryVersion(TYPE_RECIPE);
    }

    public static String queryRegionInfoDataResVersion() {
        return queryVersion(TYPE_REGION);
    }

    public static void saveDistDataRes(String md5) {
        saveVersion(TYPE_DICT, md5);
    }

    public static void saveRecipeDataRes(String md5) {
        saveVersion(TYPE_RECIPE, md5);
    }

    public static void saveRegionInfoDataRes(String md5) {
        saveVersion(TYPE_REGION, md5);
    }
}
