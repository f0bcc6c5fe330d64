/*
 * Maps DepInfo objects to rows of DEP_INFO and back for greenDAO's AbstractDao, which calls these
 * hooks during inserts, updates, loads and key lookups. The Properties ordinals fix every column
 * position: the bind slot is the ordinal plus one, the cursor column is the offset plus the
 * ordinal, and createTable must declare the columns in the same order. The key is the text depId,
 * not the SQLite rowid, so the row id reported after an insert is never used as the key.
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
 * DAO for table "DEP_INFO": department names keyed by department id.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link DepInfo}.
*/
public class DepInfoDao extends AbstractDao<DepInfo, String> {

    public static final String TABLENAME = "DEP_INFO";

    /**
     * Properties of entity DepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 means bind slot 1 and cursor column offset+0; reordering these properties
         * requires changing bindValues, readEntity and createTable together.
         */
        public final static Property DepId = new Property(0, String.class, "depId", true, "DEP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public DepInfoDao(DaoConfig config) {
        super(config);
    }

    public DepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DEP_INFO" (...),
        // so it does nothing on a database that already has the table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEP_INFO\" (" + //
                "\"DEP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: depId
                "\"NAME\" TEXT );"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepInfo entity) {
        // The same statement is reused for many entities, so clearing first makes a null field go
        // in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String depId = entity.getDepId();
        // A null depId leaves slot 1 NULL, and the NOT NULL key column then rejects the row.
        if (depId != null) {
            stmt.bindString(1, depId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DepInfo entity) {
        stmt.clearBindings();

        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(1, depId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DepInfo readEntity(Cursor cursor, int offset) {
        DepInfo entity = new DepInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // depId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DepInfo entity, int offset) {
        entity.setDepId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(DepInfo entity, long rowId) {
        // The rowId argument is ignored: the key is the text DEP_ID column, so after an insert the
        // key is whatever depId the entity already carried.
        return entity.getDepId();
    }

    @Override
    public String getKey(DepInfo entity) {
        if(entity != null) {
            return entity.getDepId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepInfo entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getDepId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
