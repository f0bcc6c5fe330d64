package com.mitanix.g3;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric (found by its name): the JVM has no native library folder,
 * so Fresco's native loader is put in its test mode before the app's own start runs.
 */
public class TestG3Application extends G3Application {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
