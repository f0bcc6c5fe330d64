// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

/**
 * A message with a type number (text -1, image -2, as in the real SDK).
 */
public abstract class LCIMTypedMessage extends LCIMMessage {

    public abstract int getMessageType();
}
