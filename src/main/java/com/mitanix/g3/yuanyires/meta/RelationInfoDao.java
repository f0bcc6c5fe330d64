/*
 * Maps RelationInfo objects to a six-column SQLite table through greenDAO's AbstractDao, using the
 * caller-supplied uid text as primary key rather than a row id. createTable and dropTable manage
 * the schema. bindValues writes the fields into statement slots 1 to 6, and readEntity reads them
 * from cursor columns offset to offset + 5, in the same order. Because the key lives in the
 * entity, updateKeyAfterInsert returns the uid unchanged. A plain insert with a uid already in the
 * table is rejected by the primary-key constraint.
 */
package com.mitanix.g3.yuanyires.meta;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RELATION_INFO": the current case-book relation (casebook id cid) chosen for each user uid.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link RelationInfo}.
*/
public class RelationInfoDao extends AbstractDao<RelationInfo, String> {

    public static final String TABLENAME = "RELATION_INFO";

    /**
     * Properties of entity RelationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key flag sits on a String property, matching the String key type declared on the
         * class and used by readKey and getKey.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Relation = new Property(3, String.class, "relation", false, "RELATION");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
    }


    public RelationInfoDao(DaoConfig config) {
        super(config);
    }

    public RelationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated call a no-op; false lets SQLite fail on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is TEXT PRIMARY KEY NOT NULL with no autoincrement, so each row's key must come from
        // the entity and a null uid fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"RELATION_INFO\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"CID\" TEXT ," + // 1: cid
                "\"NAME\" TEXT ," + // 2: name
                "\"RELATION\" TEXT ," + // 3: relation
                "\"SEX\" TEXT ," + // 4: sex
                "\"AGE\" TEXT );"); // 5: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationInfo entity) {
        // Reused statements keep old values until cleared; after this, a field skipped for being
        // null is bound as SQL NULL.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            // A null uid leaves slot 1 NULL, which the NOT NULL key column refuses.
            stmt.bindString(1, uid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationInfo entity) {
        // Identical slot layout to the DatabaseStatement overload; change both together.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(4, relation);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString; offset 2, for example, reads the uid from
        // the third column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RelationInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString, so a NULL column always becomes a
        // null field.
        RelationInfo entity = new RelationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // relation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // age
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RelationInfo entity, int offset) {
        // Replaces all six fields of the given instance, the key included.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(RelationInfo entity, long rowId) {
        // rowId is ignored: the key is the uid the caller set, so the entity is left untouched and
        // its uid serves as the key.
        return entity.getUid();
    }

    @Override
    public String getKey(RelationInfo entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationInfo entity) {
        // True as soon as a uid is set, even for an object never saved, because the key does not
        // come from the database.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows UPDATE statements on rows found by uid.
        return true;
    }

}
