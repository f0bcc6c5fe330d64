/*
 * Maps DataResInfo to its table, keyed by the TEXT column TYPE instead of a generated row id.
 * Properties, the CREATE statement, the bind indexes and the cursor offsets all use the order 0
 * type, 1 version. Because the entity supplies its own key, nothing is written back into it after
 * an insert.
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
 * DAO for table "DATA_RES_INFO": version (MD5 of the JSON) of each synced data resource, keyed by resource type.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link DataResInfo}.
*/
public class DataResInfoDao extends AbstractDao<DataResInfo, String> {

    public static final String TABLENAME = "DATA_RES_INFO";

    /**
     * Properties of entity DataResInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks Type as the primary key; the table has no _id column.
         */
        public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }


    public DataResInfoDao(DaoConfig config) {
        super(config);
    }

    public DataResInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE is TEXT PRIMARY KEY NOT NULL. A plain insert of a second row with the same type
        // fails, and a null type is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_RES_INFO\" (" + //
                "\"TYPE\" TEXT PRIMARY KEY NOT NULL ," + // 0: type
                "\"VERSION\" TEXT );"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_RES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataResInfo entity) {
        // Cleared first so that a null version from this entity is not replaced by a value left
        // over from an earlier bind.
        stmt.clearBindings();

        String type = entity.getType();
        // A null type is left unbound, and with TYPE NOT NULL the insert then fails in SQLite.
        if (type != null) {
            stmt.bindString(1, type);
        }

        String version = entity.getVersion();
        // A null version stays unbound and is stored as NULL, which the column allows.
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataResInfo entity) {
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the reader work when these columns follow others in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DataResInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, type then version; both columns may read
        // as null.
        DataResInfo entity = new DataResInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataResInfo entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(DataResInfo entity, long rowId) {
        // Ignores rowId, because the key is the type string the entity already holds. For example,
        // an entity with type T returns T, and the entity is left unchanged.
        return entity.getType();
    }

    @Override
    public String getKey(DataResInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataResInfo entity) {
        // A key counts as present only when type is non-null; unlike getKey, this expects a
        // non-null entity.
        return entity.getType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing rows of this entity.
        return true;
    }

}
