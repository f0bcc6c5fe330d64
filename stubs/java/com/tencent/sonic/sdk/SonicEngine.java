// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): the process-wide engine that creates
// sessions; one running session per URL (createSession returns null while one for that URL is running).
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> runningSessions = new HashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicConfig getConfig() {
        return config;
    }

    /**
     * This stub keeps no preloaded sessions, so it always builds a new session; VasSonic first
     * looks for one made earlier by preCreateSession.
     */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || runningSessions.containsKey(url)) {
            return null;
        }
        SonicSession session = new SonicSession(url, sessionConfig, runtime);
        runningSessions.put(url, session);
        return session;
    }

    synchronized void onSessionDestroyed(SonicSession session) {
        if (runningSessions.get(session.getCurrentUrl()) == session) {
            runningSessions.remove(session.getCurrentUrl());
        }
    }
}
