/*
 * Every method goes through dao() and filters by group. Reading in ascending Id gives server order
 * because insert clears the ids, so the table assigns them in list order. delete removes every
 * group at once.
 */
package com.mitanix.g3.yuanyires.database;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.DictDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Queries over the dictionary synced at launch (table DICT). Each entry belongs to a group
 * (groupid), has a code (dictid) and a text (dictname). Lists keep the order the server sent.
 */
public class DictUtil {
    /** Group of the doctors' departments. */
    public static final String GROUP_DEPARTMENT = "department";
    /** Group of the job titles (profession levels). */
    public static final String GROUP_TITLE = "title";
    /** Group of the fields a doctor is good at; a doctor's goodAt holds their codes. */
    public static final String GROUP_GOOD_AT = "goodAt";
    /** Group of the integral (points) record types. */
    public static final String GROUP_INTEGRAL_TYPE = "integralType";
    /** Group of the wallet transaction types. */
    public static final String GROUP_TRANSACTION_TYPE = "transactionType";

    private static DictDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getDictDao();
    }

    /** All entries of a group, in the stored order. */
    public static List<Dict> query(String groupid) {
        // Returns an empty list for an unknown group.
        return dao().queryBuilder()
                .where(DictDao.Properties.Groupid.eq(groupid))
                .orderAsc(DictDao.Properties.Id)
                .list();
    }

    /** The entry of a group with the given code, or null. */
    public static Dict queryDict(String groupid, String dictid) {
        // A null code returns null without querying.
        if (dictid == null) {
            return null;
        }
        // With Id order and limit 1, when a code appears twice in a group the entry stored first
        // wins.
        List<Dict> list = dao().queryBuilder()
                .where(DictDao.Properties.Groupid.eq(groupid), DictDao.Properties.Dictid.eq(dictid))
                .orderAsc(DictDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text of the entry of a group with the given code, or "" when there is none. */
    public static String queryName(String groupid, String dictid) {
        Dict dict = queryDict(groupid, dictid);
        // Null and "" are both mapped to "" here: a missing entry and a null text give the same
        // result.
        return dict == null || dict.dictname == null ? "" : dict.dictname;
    }

    /** The entry of a group whose text is the given one, or null. */
    public static Dict queryDictByDictName(String groupid, String dictname) {
        // A null text returns null without querying.
        if (dictname == null) {
            return null;
        }
        List<Dict> list = dao().queryBuilder()
                .where(DictDao.Properties.Groupid.eq(groupid), DictDao.Properties.Dictname.eq(dictname))
                .orderAsc(DictDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<Dict> queryDepartment() {
        return query(GROUP_DEPARTMENT);
    }

    public static List<Dict> queryJobTitleList() {
        return query(GROUP_TITLE);
    }

    public static List<Dict> queryIntegralTypeList() {
        return query(GROUP_INTEGRAL_TYPE);
    }

    public static List<Dict> queryTransactionTypeList() {
        return query(GROUP_TRANSACTION_TYPE);
    }

    /**
     * The good-at entries named by a comma separated list of codes (a doctor's goodAt), in the
     * order of the codes. Codes without an entry are skipped.
     */
    public static List<Dict> queryArticleList(String codes) {
        List<Dict> result = new ArrayList<>();
        if (TextUtils.isEmpty(codes)) {
            return result;
        }
        List<String> ids = new ArrayList<>();
        // Splits on both the ASCII comma and the full-width comma. "3, 5，,7" gives the pieces "3",
        // " 5", "" and "7".
        for (String code : Arrays.asList(codes.split("[,，]"))) {
            // Pieces are trimmed and empty ones dropped, so the example above yields the codes 3,
            // 5 and 7.
            if (!TextUtils.isEmpty(code.trim())) {
                ids.add(code.trim());
            }
        }
        if (ids.isEmpty()) {
            return result;
        }
        // One IN query fetches all matches; its row order is not relied on.
        List<Dict> found = dao().queryBuilder()
                .where(DictDao.Properties.Groupid.eq(GROUP_GOOD_AT), DictDao.Properties.Dictid.in(ids))
                .list();
        // Rebuilds the result in the order of the codes. A repeated code repeats its entry, so
        // "7,3,7" gives the entries for 7, 3 and 7.
        for (String id : ids) {
            for (Dict dict : found) {
                if (id.equals(dict.dictid)) {
                    result.add(dict);
                    break;
                }
            }
        }
        return result;
    }

    public static void delete() {
        dao().deleteAll();
    }

    /** Stores the entries as new rows (their ids are assigned by the table). */
    public static void insert(List<Dict> dicts) {
        // A null or empty list is a no-op.
        if (dicts == null || dicts.isEmpty()) {
            return;
        }
        for (Dict dict : dicts) {
            // Clears the ids on the caller's own objects, so after insertInTx they carry the ids
            // the table assigned.
            dict.id = null;
        }
        // All rows are written in a single transaction.
        dao().insertInTx(dicts);
    }
}
