/*
 * Stores the running Application in a static field during onCreate; getSingleton() returns null
 * before that, which is when Config refuses to load.
 */
package com.mitanix.g3;

import android.app.Application;

/**
 * Base application: keeps the running instance for code that has no context of its own.
 */
public class WApplication extends Application {

    private static WApplication singleton;

    public static WApplication getSingleton() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
    }
}
