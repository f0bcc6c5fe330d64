/*
 * Maps RecipeInfo objects to a four-column SQLite table through greenDAO's AbstractDao, keyed by
 * an autoincrement Long. createTable and dropTable handle the schema. On save, bindValues fills
 * statement slots 1 to 4 from id, recipeId, recipeName and servId; on load, readEntity reads the
 * same fields from cursor columns offset to offset + 3. updateKeyAfterInsert hands the new row id
 * back to the entity so it can be updated or deleted by key afterwards.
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
 * DAO for table "RECIPE_INFO": treatment recipes synced at launch from v1/treatment/recipe/query.
 * Generated-style code (greenDAO 3.3.0) for the entity {@link RecipeInfo}.
*/
public class RecipeInfoDao extends AbstractDao<RecipeInfo, Long> {

    public static final String TABLENAME = "RECIPE_INFO";

    /**
     * Properties of entity RecipeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the CREATE TABLE column order and the cursor offsets in
         * readEntity; only Id carries the key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipeId = new Property(1, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property RecipeName = new Property(2, String.class, "recipeName", false, "RECIPE_NAME");
        public final static Property ServId = new Property(3, String.class, "servId", false, "SERV_ID");
    }


    public RecipeInfoDao(DaoConfig config) {
        super(config);
    }

    public RecipeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated calls harmless on an existing table; false lets SQLite
        // raise an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides the key has a constraint, so rows with any mix of null strings are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECIPE_ID\" TEXT ," + // 1: recipeId
                "\"RECIPE_NAME\" TEXT ," + // 2: recipeName
                "\"SERV_ID\" TEXT );"); // 3: servId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeInfo entity) {
        // Clears leftovers from the statement's previous use, so each field skipped for being null
        // is bound as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns a fresh row id on insert.
            stmt.bindLong(1, id);
        }

        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(2, recipeId);
        }

        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(3, recipeName);
        }

        String servId = entity.getServId();
        if (servId != null) {
            stmt.bindString(4, servId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeInfo entity) {
        // Mirror of the DatabaseStatement overload for the raw Android statement; keep both slot
        // layouts identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(2, recipeId);
        }

        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(3, recipeName);
        }

        String servId = entity.getServId();
        if (servId != null) {
            stmt.bindString(4, servId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; offset 0 reads the id
        // from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecipeInfo readEntity(Cursor cursor, int offset) {
        // Each read is guarded by isNull so a NULL column maps to a null field rather than a
        // default value.
        RecipeInfo entity = new RecipeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recipeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recipeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // servId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecipeInfo entity, int offset) {
        // Refills the caller's instance in place; all four fields are replaced, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecipeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RecipeInfo entity, long rowId) {
        // Stores SQLite's new row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecipeInfo entity) {
        // Tolerates a null entity by returning null; hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
