/*
 * greenDAO entry point for a twelve-table schema at version 12. It creates or drops every table,
 * registers each DAO class so sessions can clone its config, and opens sessions over a database.
 * OpenHelper creates all tables when a database is first created. DevOpenHelper drops and
 * recreates them on upgrade, which loses every stored row. newDevSession chains these steps: it
 * opens a writable database through DevOpenHelper, wraps it in a DaoMaster and returns a
 * session-scoped DaoSession.
 */
package com.mitanix.g3.yuanyires.meta;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster and to both helper constructors. Raising it sends an existing
     * database through onUpgrade, and with DevOpenHelper that wipes all twelve tables.
     */
    public static final int SCHEMA_VERSION = 12;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails. onCreate passes
        // false because a freshly created database has no tables.
        TaskInfoDao.createTable(db, ifNotExists);
        RecipeInfoDao.createTable(db, ifNotExists);
        DataResInfoDao.createTable(db, ifNotExists);
        DepInfoDao.createTable(db, ifNotExists);
        PushInfoDao.createTable(db, ifNotExists);
        AssessReportInfoDao.createTable(db, ifNotExists);
        ImMsgDao.createTable(db, ifNotExists);
        JsonInfoDao.createTable(db, ifNotExists);
        PayeeDao.createTable(db, ifNotExists);
        DictDao.createTable(db, ifNotExists);
        RegionInfoDao.createTable(db, ifNotExists);
        RelationInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // onUpgrade passes true, so tables that are missing are skipped instead of raising an
        // error.
        TaskInfoDao.dropTable(db, ifExists);
        RecipeInfoDao.dropTable(db, ifExists);
        DataResInfoDao.dropTable(db, ifExists);
        DepInfoDao.dropTable(db, ifExists);
        PushInfoDao.dropTable(db, ifExists);
        AssessReportInfoDao.dropTable(db, ifExists);
        ImMsgDao.dropTable(db, ifExists);
        JsonInfoDao.dropTable(db, ifExists);
        PayeeDao.dropTable(db, ifExists);
        DictDao.dropTable(db, ifExists);
        RegionInfoDao.dropTable(db, ifExists);
        RelationInfoDao.dropTable(db, ifExists);
    }

    /**
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and opens its own writable database before wrapping it;
        // the session uses the Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase and delegates to the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds a config to daoConfigMap. DaoSession looks up every config
     * by DAO class and clones it, so a DAO missing here makes that lookup null and the session
     * constructor fails on clone().
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TaskInfoDao.class);
        registerDaoClass(RecipeInfoDao.class);
        registerDaoClass(DataResInfoDao.class);
        registerDaoClass(DepInfoDao.class);
        registerDaoClass(PushInfoDao.class);
        registerDaoClass(AssessReportInfoDao.class);
        registerDaoClass(ImMsgDao.class);
        registerDaoClass(JsonInfoDao.class);
        registerDaoClass(PayeeDao.class);
        registerDaoClass(DictDao.class);
        registerDaoClass(RegionInfoDao.class);
        registerDaoClass(RelationInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key for the life of the returned session.
        // The overload below lets the caller pick another scope, for example None for no caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link DaoMaster#createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Both constructors hand SCHEMA_VERSION to DatabaseOpenHelper, which compares it with the
         * version stored in the database file to decide between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Both constructors only forward to OpenHelper; the data-destroying behavior lives in
         * onUpgrade.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // After dropping everything, onCreate rebuilds empty tables, so the database ends at
            // the new version with no rows in any table.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
