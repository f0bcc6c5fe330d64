/*
 * Keeps a user's chosen case-book relation. save() builds a RelationInfo from a QueryRelationResp
 * and writes it with insertOrReplace, query() reads it back by uid, and getCid() reduces it to the
 * cid string.
 */
package com.mitanix.g3.yuanyires.database;

import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.yuanyires.meta.RelationInfo;
import com.mitanix.g3.yuanyires.meta.RelationInfoDao;

/**
 * The case-book relation currently chosen by each user (table RELATION_INFO, one row per uid).
 * Saving another relation for the same uid replaces the row.
 */
public class RelationUtil {

    private static RelationInfoDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getRelationInfoDao();
    }

    /** Stores resp as the current relation of its uid. */
    public static void save(QueryRelationResp resp) {
        // A response without a uid is dropped silently, because uid is what query() looks rows up
        // by.
        if (resp == null || resp.uid == null) return;
        // Copies six fields of the response into a new entity; nothing else from resp is stored.
        RelationInfo info = new RelationInfo(resp.uid, resp.cid, resp.name, resp.relation,
                resp.sex, resp.age);
        dao().insertOrReplace(info);
    }

    /** The current relation of a user, or null when none was stored. */
    public static RelationInfo query(String uid) {
        // A null uid returns null without touching the database.
        if (uid == null) return null;
        // unique() expects at most one row per uid; greenDAO throws if several match.
        return dao().queryBuilder()
                .where(RelationInfoDao.Properties.Uid.eq(uid))
                .unique();
    }

    /** The case-book id (cid) of the user's current relation, or "" when none was stored. */
    public static String getCid(String uid) {
        RelationInfo info = query(uid);
        // "No row" and "row without cid" both collapse to "", so a caller cannot tell them apart.
        return info == null || info.cid == null ? "" : info.cid;
    }
}
