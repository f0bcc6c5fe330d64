// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

/**
 * Holds the handler that incoming messages are given to (on the main looper).
 */
public class LCIMMessageManager {
    private static volatile LCIMMessageHandler defaultHandler;

    public static void registerDefaultMessageHandler(LCIMMessageHandler handler) {
        defaultHandler = handler;
    }

    static LCIMMessageHandler getDefaultHandler() {
        return defaultHandler;
    }
}
