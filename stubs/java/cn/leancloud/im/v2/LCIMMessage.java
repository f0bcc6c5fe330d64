// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

/**
 * A chat message. The stand-in server fills in id, sender, conversation and time when it is sent.
 */
public class LCIMMessage {
    protected String content;
    private String messageId;
    private String from;
    private String conversationId;
    private long timestamp;

    public LCIMMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Called by the stand-in server when the message is accepted. */
    void stamp(String messageId, String from, String conversationId, long timestamp) {
        this.messageId = messageId;
        this.from = from;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }
}
