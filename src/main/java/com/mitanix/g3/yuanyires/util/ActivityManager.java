/*
 * A single process-wide instance receives activity lifecycle callbacks and keeps a weak reference
 * to the latest created or resumed activity, clearing it when that activity is destroyed.
 */
package com.mitanix.g3.yuanyires.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in the foreground. Register it with each Application (its onCreate calls
 * ActivityManager.getInstance().register(application)); afterwards getCurrentActivity returns the
 * most recently resumed (or, before the first resume, created) activity that is still alive, or
 * null.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();

    /** Weak, so a finished activity is never kept alive by this holder. */
    private WeakReference<Activity> currentActivity;
    /**
     * The Application registered most recently, compared by identity in register.
     */
    private Application registeredWith;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Safe to call more than once; only the first call for an Application registers. */
    public synchronized void register(Application application) {
        // A repeat call with the same Application does nothing, so callbacks are never added twice
        // for it. A different Application is registered as well and becomes the one compared
        // against.
        if (registeredWith != application) {
            application.registerActivityLifecycleCallbacks(this);
            registeredWith = application;
            // Any activity remembered before this registration is dropped.
            currentActivity = null;
        }
    }

    /**
     * Returns null before any activity event, after the tracked activity is destroyed and after
     * its referent has been collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Each call replaces the earlier reference with a new WeakReference.
     */
    private void setCurrent(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Covers the time between creation and the first resume.
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity with the tracked activity, so destroying an older activity in the
        // back stack leaves the current one in place.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
