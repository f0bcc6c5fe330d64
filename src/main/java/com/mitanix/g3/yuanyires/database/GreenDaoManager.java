/*
 * Opens the one greenDAO database lazily and caches a DaoMaster and a single DaoSession built from
 * it. The database *Util classes get their DAOs through getInstance().getDaoSession(), so they all
 * share that session until the application context changes.
 */
package com.mitanix.g3.yuanyires.database;

import android.content.Context;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.yuanyires.meta.DaoMaster;
import com.mitanix.g3.yuanyires.meta.DaoSession;

/**
 * Holds the app's one greenDAO database ("g3.db", opened through DevOpenHelper, so a schema
 * version change drops and recreates the tables) and the session its DAOs come from.
 * The database is opened on the application context; when the application is replaced (a new
 * process or test run) the next getInstance() opens it again on the new context.
 */
public class GreenDaoManager {
    public static final String DB_NAME = "g3.db";

    /**
     * Guarded by the class lock through the synchronized getInstance().
     */
    private static GreenDaoManager instance;

    /**
     * Kept only so getInstance() can tell whether the cached manager was built on the current
     * application context.
     */
    private final Context context;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // getWritableDb() opens the file right here, creating or upgrading it, so the first
        // getInstance() call does disk work on the calling thread.
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * synchronized, so two threads racing on the first call cannot build two managers.
     */
    public static synchronized GreenDaoManager getInstance() {
        Context context = G3Application.getContext();
        // The contexts are compared by reference, so any other Context object makes a fresh
        // manager with a new helper and session.
        if (instance == null || instance.context != context) {
            instance = new GreenDaoManager(context);
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
