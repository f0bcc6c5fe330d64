/*
 * Maps Dict objects to rows of the DICT table for greenDAO's AbstractDao, which calls these hooks
 * on insert, update and load. The key is the _id INTEGER PRIMARY KEY AUTOINCREMENT column, which
 * is the SQLite rowid, so an entity inserted with a null id gets its id from the database, and
 * updateKeyAfterInsert writes it back. The column order in createTable, the bind slots (ordinal
 * plus one) and the cursor columns (offset plus ordinal) must all follow the Properties ordinals.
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
 * DAO for table "DICT": dictionary entries synced at launch from v1/dict/query; groupid names the list (sex, relation, title, department ...), dictid is the code and dictname the text shown.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link Dict}.
*/
public class DictDao extends AbstractDao<Dict, Long> {

    public static final String TABLENAME = "DICT";

    /**
     * Properties of entity Dict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Groupid = new Property(1, String.class, "groupid", false, "GROUPID");
        public final static Property Dictid = new Property(2, String.class, "dictid", false, "DICTID");
        /**
         * Ordinal 3 means bind slot 4 and cursor column offset+3, as the bind and read methods
         * below use.
         */
        public final static Property Dictname = new Property(3, String.class, "dictname", false, "DICTNAME");
    }


    public DictDao(DaoConfig config) {
        super(config);
    }

    public DictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so ids only grow;
        // GROUPID, DICTID and DICTNAME have no NOT NULL, so any of them may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"DICT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUPID\" TEXT ," + // 1: groupid
                "\"DICTID\" TEXT ," + // 2: dictid
                "\"DICTNAME\" TEXT );"); // 3: dictname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DICT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dict entity) {
        // The compiled statement is rebound for each entity, so clearing first stops a null
        // groupid or dictname from reusing the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null, slot 1 stays NULL and SQLite picks the next id; with id set, the row is
        // written under that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }

        String dictid = entity.getDictid();
        if (dictid != null) {
            stmt.bindString(3, dictid);
        }

        String dictname = entity.getDictname();
        if (dictname != null) {
            stmt.bindString(4, dictname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dict entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }

        String dictid = entity.getDictid();
        if (dictid != null) {
            stmt.bindString(3, dictid);
        }

        String dictname = entity.getDictname();
        if (dictname != null) {
            stmt.bindString(4, dictname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Dict readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 and a row (5, "g", "1", "x"), cursor columns 0 to 3 give id 5,
        // groupid "g", dictid "1" and dictname "x".
        Dict entity = new Dict( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dictid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // dictname
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dict entity, int offset) {
        // Overwrites every stored field of the given instance but leaves selected untouched, so a
        // refreshed entry keeps its picker state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDictid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDictname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Dict entity, long rowId) {
        // rowId is the value SQLite assigned to _id; for example, inserting an entry with id null
        // into a table that never held a row yields 1, which is set on the entity and returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Dict entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Dict entity) {
        // Expects a non-null entity; a null id means the entry has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
