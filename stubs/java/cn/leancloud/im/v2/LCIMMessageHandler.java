// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

/**
 * Receives messages that other members send to conversations of an open client.
 */
public abstract class LCIMMessageHandler {

    public abstract void onMessage(LCIMMessage message, LCIMConversation conversation, LCIMClient client);
}
