/*
 * Maps Payee objects to rows of PAYEE for greenDAO's AbstractDao, which calls these hooks on
 * insert, update and load. The key column is named _id but is TEXT, so it is not SQLite's rowid:
 * the key comes only from the Payee's own id, and the row id returned by an insert is discarded.
 * The Properties ordinals fix the column order shared by createTable, the bind slots (ordinal plus
 * one) and the cursor columns (offset plus ordinal).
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
 * DAO for table "PAYEE": bank-card payees of the withdrawal screens.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link Payee}.
*/
public class PayeeDao extends AbstractDao<Payee, String> {

    public static final String TABLENAME = "PAYEE";

    /**
     * Properties of entity Payee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property BankCard = new Property(2, String.class, "bankCard", false, "BANK_CARD");
        public final static Property BankTypeId = new Property(3, String.class, "bankTypeId", false, "BANK_TYPE_ID");
    }


    public PayeeDao(DaoConfig config) {
        super(config);
    }

    public PayeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is NOT NULL, so the name, card number and bank type id may all be null;
        // inserting a second payee with an existing id fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYEE\" (" + //
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"BANK_CARD\" TEXT ," + // 2: bankCard
                "\"BANK_TYPE_ID\" TEXT );"); // 3: bankTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Payee entity) {
        // Clearing first keeps a payee with a null field from inheriting the previous payee's
        // value in that slot of the reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves slot 1 NULL, which the NOT NULL key rejects, so the insert fails.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String bankCard = entity.getBankCard();
        if (bankCard != null) {
            stmt.bindString(3, bankCard);
        }

        String bankTypeId = entity.getBankTypeId();
        // Only the bank type's id is written; the BankType object on the Payee is never read or
        // changed here.
        if (bankTypeId != null) {
            stmt.bindString(4, bankTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Payee entity) {
        // Mirrors the DatabaseStatement version for the platform SQLiteStatement; the slot numbers
        // must stay identical in both.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String bankCard = entity.getBankCard();
        if (bankCard != null) {
            stmt.bindString(3, bankCard);
        }

        String bankTypeId = entity.getBankTypeId();
        if (bankTypeId != null) {
            stmt.bindString(4, bankTypeId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Payee readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, cursor columns 2, 3, 4 and 5 feed id, name, bankCard and
        // bankTypeId, and bankType stays null.
        Payee entity = new Payee( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bankCard
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // bankTypeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Payee entity, int offset) {
        // Refills the given payee in place; its bankType field is left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBankCard(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBankTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(Payee entity, long rowId) {
        // rowId is ignored, since the key is the payee's own text id.
        return entity.getId();
    }

    @Override
    public String getKey(Payee entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Payee entity) {
        // Expects a non-null payee; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
