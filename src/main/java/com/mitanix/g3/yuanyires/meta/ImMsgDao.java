/*
 * Maps ImMsg objects to rows of IM_MSG for greenDAO's AbstractDao, which calls these hooks on
 * insert, update and load. The key is the autoincrement _id rowid, which SQLite returns after an
 * insert and which is copied into the message. Bind slots are the Properties ordinals plus one and
 * cursor columns are the offset plus the ordinal, so createTable, the Properties, both bindValues
 * and both readEntity methods must keep one column order.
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
 * DAO for table "IM_MSG": chat messages kept locally per conversation.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link ImMsg}.
*/
public class ImMsgDao extends AbstractDao<ImMsg, Long> {

    public static final String TABLENAME = "IM_MSG";

    /**
     * Properties of entity ImMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * This is the only property of primitive type, which is why TIME is NOT NULL and why it is
         * bound and read without null checks.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public ImMsgDao(DaoConfig config) {
        super(config);
    }

    public ImMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the key, only TIME is NOT NULL, so a message may lack a conversation id,
        // message id or content; nothing here makes MSG_ID unique, so the same message can be
        // stored twice.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" TEXT ," + // 1: conversationId
                "\"MSG_ID\" TEXT ," + // 2: msgId
                "\"CONTENT\" TEXT ," + // 3: content
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImMsg entity) {
        // The same statement serves many inserts, so clearing first stops a null field from
        // carrying over the previous message's binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Bound unconditionally: a primitive long always has a value, 0 for a message whose time
        // was never set.
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImMsg entity) {
        // Binds the same slots as the DatabaseStatement version above, for the platform
        // SQLiteStatement type; both versions must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImMsg readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, a row (12, "c1", "m9", "hi", 1000) becomes id 12, conversationId
        // "c1", msgId "m9", content "hi" and time 1000; time skips the isNull check because the
        // column is NOT NULL.
        ImMsg entity = new ImMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Refills an existing instance in place, using the same column mapping as the constructor
        // path.
        entity.setTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ImMsg entity, long rowId) {
        // Example: if the largest id the table has ever used is 40, inserting a message with id
        // null returns 41 here, and the message then carries id 41.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImMsg entity) {
        // Expects a non-null message; getKey above tolerates null, but this method does not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
