package com.mitanix.g3;

import com.facebook.soloader.SoLoader;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.stubs.wechat.WeChatApp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application under Robolectric (found by its name): the JVM has no native library folder,
 * so Fresco's native loader is put in its test mode before the app's own start runs. A run whose
 * backend stand-in listens on another port than the settings file's points the base URL there.
 * The phone has WeChat (its stand-in). The app's RxJava work is counted, and each test ends once
 * the app's work under way has settled ({@link Hosts#settle()}).
 */
public class TestG3Application extends G3Application implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        PendingWork.install();
        WeChatApp.install(this);
        super.onCreate();
        if (BackendServer.PORT != 8090) {
            Config.URL = "http://127.0.0.1:" + BackendServer.PORT + "/";
        }
    }

    /**
     * No per-test preparation is needed; both hooks are empty and exist only because the interface
     * requires them.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Runs after every test, so work a test started cannot spill into the next test's state.
        Hosts.settle();
    }
}
