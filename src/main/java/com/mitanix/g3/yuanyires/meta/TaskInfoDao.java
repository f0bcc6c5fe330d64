/*
 * Maps TaskInfo objects to and from rows of TASK_INFO for greenDAO's AbstractDao, which drives
 * inserts, queries and updates through the hooks here. Writing goes from the entity through
 * bindValues into statement parameters 1 to 5. Reading goes from a cursor through readKey and
 * readEntity, each column at offset plus its ordinal. The Properties ordinals, the CREATE TABLE
 * column order, the bind indices and the cursor offsets must all agree, so changing a column means
 * changing every one of them. After an insert, the base class calls updateKeyAfterInsert so the
 * entity learns its new row id.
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
 * DAO for table "TASK_INFO": a task record of a user (task id, status and the time it was stored).
 * Generated-style code (greenDAO 3.3.0) for the entity {@link TaskInfo}.
*/
public class TaskInfoDao extends AbstractDao<TaskInfo, Long> {

    public static final String TABLENAME = "TASK_INFO";

    /**
     * Properties of entity TaskInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is both the column's position in CREATE TABLE
         * and its cursor offset; the bind index is ordinal + 1 because statement parameters count
         * from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        /**
         * Primitive long to match the NOT NULL TIME column, so it is bound and read without a null
         * check.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public TaskInfoDao(DaoConfig config) {
        super(config);
    }

    public TaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null id lets SQLite assign
        // the next key, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"TASK_ID\" TEXT ," + // 2: taskId
                "\"STATUS\" TEXT ," + // 3: status
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; with false, SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskInfo entity) {
        // Statements are reused, so clearing comes first; otherwise a parameter skipped below for
        // a null field would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets an automatically assigned key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        // Bound unconditionally because time is a primitive.
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL _id becomes null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. For example, with offset 3,
        // _id is read from column 3 and TIME from column 7.
        TaskInfo entity = new TaskInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskInfo entity, int offset) {
        // Overwrites every field of the given entity using the same column mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(TaskInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, SQLite's rowid is the _id value itself; writing it
        // back makes hasKey return true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskInfo entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
