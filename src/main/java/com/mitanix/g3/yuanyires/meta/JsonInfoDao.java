/*
 * Maps JsonInfo records to rows of JSON_INFO for greenDAO's AbstractDao. The text TAG column is
 * the primary key, so each tag has at most one row and the SQLite rowid is never the key. Columns
 * run tag, json, time in createTable, in the Properties, in bind slots 1 to 3 and in cursor
 * columns offset to offset+2, and all of these must change together.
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
 * DAO for table "JSON_INFO": JSON cache of network results, one record per cache tag, with the time it was written.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link JsonInfo}.
*/
public class JsonInfoDao extends AbstractDao<JsonInfo, String> {

    public static final String TABLENAME = "JSON_INFO";

    /**
     * Properties of entity JsonInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Tag = new Property(0, String.class, "tag", true, "TAG");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public JsonInfoDao(DaoConfig config) {
        super(config);
    }

    public JsonInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because TAG is the primary key, a plain insert of a second row with the same tag is
        // rejected, so replacing a cached entry takes an update or AbstractDao.insertOrReplace;
        // JSON may be null, but TIME may not.
        db.execSQL("CREATE TABLE " + constraint + "\"JSON_INFO\" (" + //
                "\"TAG\" TEXT PRIMARY KEY NOT NULL ," + // 0: tag
                "\"JSON\" TEXT ," + // 1: json
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JSON_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JsonInfo entity) {
        // Clearing the previous bindings lets a null json go in as SQL NULL instead of the last
        // record's text.
        stmt.clearBindings();

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        // Always bound, since time is a primitive; a record built with new JsonInfo() stores 0.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JsonInfo entity) {
        stmt.clearBindings();

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public JsonInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 and a row ("t", "{}", 500), the result has tag "t", json "{}" and
        // time 500; json may come back null, but time never does.
        JsonInfo entity = new JsonInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tag
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JsonInfo entity, int offset) {
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(JsonInfo entity, long rowId) {
        // Ignores rowId and returns the tag the record already has, because the table's key is
        // TAG, not the rowid.
        return entity.getTag();
    }

    @Override
    public String getKey(JsonInfo entity) {
        if(entity != null) {
            return entity.getTag();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JsonInfo entity) {
        // Requires a non-null record; a null tag means the record has no key yet.
        return entity.getTag() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
