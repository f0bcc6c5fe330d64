/*
 * Maps RegionInfo objects to a seven-column SQLite table through greenDAO's AbstractDao, keyed by
 * an autoincrement Long, with one string column for each province, city and county code and name.
 * createTable and dropTable manage the schema. bindValues writes fields into 1-based statement
 * slots, and readEntity reads them from 0-based cursor positions counted from an offset, both in
 * the same column order. updateKeyAfterInsert puts the new row id back into the entity, and the
 * entity's isSelected flag is never part of any of these steps.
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
 * DAO for table "REGION_INFO": regions (one row per county with its city and province) synced at launch from v1/region/query.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link RegionInfo}.
*/
public class RegionInfoDao extends AbstractDao<RegionInfo, Long> {

    public static final String TABLENAME = "REGION_INFO";

    /**
     * Properties of entity RegionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based positions matching both CREATE TABLE and readEntity; statement
         * slots in bindValues are one higher, so county_name is ordinal 6 and slot 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Province_code = new Property(1, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property Province_name = new Property(2, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property City_code = new Property(3, String.class, "city_code", false, "CITY_CODE");
        public final static Property City_name = new Property(4, String.class, "city_name", false, "CITY_NAME");
        public final static Property County_code = new Property(5, String.class, "county_code", false, "COUNTY_CODE");
        public final static Property County_name = new Property(6, String.class, "county_name", false, "COUNTY_NAME");
    }


    public RegionInfoDao(DaoConfig config) {
        super(config);
    }

    public RegionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a second call into a no-op; false makes SQLite fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All six code and name columns are plain TEXT without NOT NULL or UNIQUE, so duplicate or
        // partly empty region rows are both accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"REGION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVINCE_CODE\" TEXT ," + // 1: province_code
                "\"PROVINCE_NAME\" TEXT ," + // 2: province_name
                "\"CITY_CODE\" TEXT ," + // 3: city_code
                "\"CITY_NAME\" TEXT ," + // 4: city_name
                "\"COUNTY_CODE\" TEXT ," + // 5: county_code
                "\"COUNTY_NAME\" TEXT );"); // 6: county_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionInfo entity) {
        // Clearing old bindings comes first because the statement is reused; a field skipped for
        // being null then goes in as SQL NULL, not the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL so AUTOINCREMENT picks a new row id on insert.
            stmt.bindLong(1, id);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(2, province_code);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(3, province_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(4, city_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(5, city_name);
        }

        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(6, county_code);
        }

        String county_name = entity.getCounty_name();
        if (county_name != null) {
            // Slot 7 is the last one; isSelected has no slot, so it never reaches the table.
            stmt.bindString(7, county_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionInfo entity) {
        // Same seven-slot layout as the DatabaseStatement overload; both must be edited together
        // when the columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(2, province_code);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(3, province_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(4, city_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(5, city_name);
        }

        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(6, county_code);
        }

        String county_name = entity.getCounty_name();
        if (county_name != null) {
            stmt.bindString(7, county_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset; with offset 7, for example, the id comes from the
        // eighth cursor column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RegionInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL value becomes a null field rather
        // than a default; isSelected stays false because this constructor leaves it unset.
        RegionInfo entity = new RegionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province_code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // county_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // county_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RegionInfo entity, int offset) {
        // Overwrites all seven mapped fields of the existing instance; isSelected keeps whatever
        // value it had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvince_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCounty_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCounty_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(RegionInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true from here on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RegionInfo entity) {
        // A null entity gives a null key here, while hasKey would throw on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RegionInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements against existing rows.
        return true;
    }

}
