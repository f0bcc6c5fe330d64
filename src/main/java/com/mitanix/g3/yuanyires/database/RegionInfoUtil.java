/*
 * Answers region lookups from a flat table where provinces and cities have no rows of their own. A
 * lookup by province or city code therefore goes through first(), which takes the lowest-id
 * matching county row. The list methods collapse repeated codes and keep the first row for each
 * code. A caller can walk from province to city to county by passing the chosen row's code to the
 * next level. Every call fetches the DAO again from the shared session.
 */
package com.mitanix.g3.yuanyires.database;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.RegionInfoDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Queries over the regions synced at launch (table REGION_INFO, one row per county carrying its
 * city and province). Name lookups answer "" for an unknown code.
 */
public class RegionInfoUtil {

    /**
     * Fetched on every call, so a manager rebuilt for a new context is picked up automatically.
     */
    private static RegionInfoDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getRegionInfoDao();
    }

    /**
     * The query orders by Id and limits to one row. When many county rows share a province or city
     * code, the answer is always the one with the lowest id. The method returns null when nothing
     * matches.
     */
    private static RegionInfo first(org.greenrobot.greendao.query.WhereCondition cond) {
        List<RegionInfo> list = dao().queryBuilder().where(cond)
                .orderAsc(RegionInfoDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static String queryProvince(String provinceCode) {
        // An empty or null code returns "" without querying.
        if (TextUtils.isEmpty(provinceCode)) return "";
        RegionInfo info = first(RegionInfoDao.Properties.Province_code.eq(provinceCode));
        // A matching row with a null name also gives "", so the result is never null.
        return info == null || info.province_name == null ? "" : info.province_name;
    }

    public static String queryCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) return "";
        RegionInfo info = first(RegionInfoDao.Properties.City_code.eq(cityCode));
        return info == null || info.city_name == null ? "" : info.city_name;
    }

    public static String queryCounty(String countyCode) {
        if (TextUtils.isEmpty(countyCode)) return "";
        RegionInfo info = first(RegionInfoDao.Properties.County_code.eq(countyCode));
        return info == null || info.county_name == null ? "" : info.county_name;
    }

    /**
     * The region of an AMap adCode (a county code); a city code gives the city's first row.
     * Null when the code is unknown.
     */
    public static RegionInfo getRegionInfo(String adCode) {
        if (TextUtils.isEmpty(adCode)) return null;
        // The city lookup runs only after this county lookup misses. A code that is both a county
        // code and a city code therefore resolves as a county.
        RegionInfo info = first(RegionInfoDao.Properties.County_code.eq(adCode));
        if (info == null) {
            info = first(RegionInfoDao.Properties.City_code.eq(adCode));
        }
        return info;
    }

    /** One row per province, in stored order (for the province level of the region picker). */
    public static List<RegionInfo> queryProvinceList() {
        // Loads the whole table, ordered by id, and de-duplicates in Java. Each returned row is a
        // full county row that stands for its province.
        List<RegionInfo> all = dao().queryBuilder().orderAsc(RegionInfoDao.Properties.Id).list();
        // LinkedHashMap keeps insertion order, which is id order. For example, rows with province
        // codes A, A, B, A give [first A row, first B row].
        Map<String, RegionInfo> byCode = new LinkedHashMap<>();
        for (RegionInfo info : all) {
            // Rows with a null province_code are left out entirely, and later rows of an already
            // seen code are ignored.
            if (info.province_code != null && !byCode.containsKey(info.province_code)) {
                byCode.put(info.province_code, info);
            }
        }
        return new ArrayList<>(byCode.values());
    }

    /** One row per city of a province, in stored order. */
    public static List<RegionInfo> queryCityList(String provinceCode) {
        // Unlike the name lookups, provinceCode goes straight to eq() with no empty check.
        List<RegionInfo> rows = dao().queryBuilder()
                .where(RegionInfoDao.Properties.Province_code.eq(provinceCode))
                .orderAsc(RegionInfoDao.Properties.Id).list();
        Map<String, RegionInfo> byCode = new LinkedHashMap<>();
        for (RegionInfo info : rows) {
            // Same first-row-per-code rule as queryProvinceList, applied to city_code within the
            // one province.
            if (info.city_code != null && !byCode.containsKey(info.city_code)) {
                byCode.put(info.city_code, info);
            }
        }
        return new ArrayList<>(byCode.values());
    }

    /** The counties of a city, in stored order. */
    public static List<RegionInfo> queryCountyList(String cityCode) {
        // Returns every row of the city unchanged, since each row is already one county.
        return dao().queryBuilder()
                .where(RegionInfoDao.Properties.City_code.eq(cityCode))
                .orderAsc(RegionInfoDao.Properties.Id).list();
    }

    /**
     * After this, every query here returns empty or "" until insert() runs again.
     */
    public static void delete() {
        dao().deleteAll();
    }

    public static void insert(List<RegionInfo> regions) {
        if (regions == null || regions.isEmpty()) return;
        for (RegionInfo info : regions) {
            // The key is nulled so that the insert does not reuse the ids carried by the objects.
            info.id = null;
        }
        // All rows go in within one transaction.
        dao().insertInTx(regions);
    }
}
