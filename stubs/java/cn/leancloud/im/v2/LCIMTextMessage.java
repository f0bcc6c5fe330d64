// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

/**
 * Plain text message; the text is the message content.
 */
public class LCIMTextMessage extends LCIMTypedMessage {
    public static final int TEXT_MESSAGE_TYPE = -1;

    public LCIMTextMessage() {
    }

    public String getText() {
        // Here content is bare text; the SDK stores typed fields as JSON.
        return content;
    }

    public void setText(String text) {
        this.content = text;
    }

    @Override
    public int getMessageType() {
        return TEXT_MESSAGE_TYPE;
    }
}
