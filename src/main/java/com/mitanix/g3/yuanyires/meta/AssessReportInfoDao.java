/*
 * Maps AssessReportInfo to its table for greenDAO's AbstractDao. Properties fixes each field's
 * column index and name, and createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and readEntity and readKey read a cursor row back. The column
 * order (0 id, 1 path, 2 time) must agree across Properties, the CREATE statement, the 1-based
 * bind indexes and the 0-based cursor offsets. The id is the SQLite row id, which
 * updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "ASSESS_REPORT_INFO": assessment report images (local path or URL) with the time they were stored.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link AssessReportInfo}.
*/
public class AssessReportInfoDao extends AbstractDao<AssessReportInfo, Long> {

    public static final String TABLENAME = "ASSESS_REPORT_INFO";

    /**
     * Properties of entity AssessReportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to column _id, which is the INTEGER PRIMARY KEY and therefore the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public AssessReportInfoDao(DaoConfig config) {
        super(config);
    }

    public AssessReportInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "ASSESS_REPORT_INFO" (...). Calling it on an existing table then does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESS_REPORT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT ," + // 1: path
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESS_REPORT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessReportInfo entity) {
        // clearBindings comes first because statements are reused. A slot left unbound must read
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, which lets AUTOINCREMENT pick the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // time is always bound because it is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessReportInfo entity) {
        // Same binding as the DatabaseStatement overload, for the SQLiteStatement path; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same reader work when these columns follow other columns in a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AssessReportInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order: id, path, time. time uses getLong directly
        // because its column cannot be NULL.
        AssessReportInfo entity = new AssessReportInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AssessReportInfo entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(AssessReportInfo entity, long rowId) {
        // Copies the new row id into the entity, so after insert the caller's object carries its
        // key. For example, the first insert into a table that never held rows sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AssessReportInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssessReportInfo entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing rows of this entity.
        return true;
    }

}
