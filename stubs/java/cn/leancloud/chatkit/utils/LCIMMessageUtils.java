// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.utils;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.LCIMConversation;

import java.util.Date;

/**
 * Conversation state helpers.
 */
public class LCIMMessageUtils {
    /** Attribute a conversation carries once its consultation was ended. */
    public static final String ATTR_CLOSE = "close";

    /**
     * A consultation is closed when it was ended explicitly, or when the chat time-out
     * (LCChatKit.setChatOverTime, minutes) has passed since its last message (or its creation when
     * nothing was sent yet). Customer-service chats do not time out.
     */
    public static boolean isClose(LCIMConversation conversation) {
        if (conversation == null) {
            return true;
        }
        if (Boolean.TRUE.equals(conversation.getAttribute(ATTR_CLOSE))) {
            return true;
        }
        long overTime = LCChatKit.getInstance().getChatOverTime();
        if (overTime <= 0 || LCIMConversationUtils.isCustomService(conversation)) {
            return false;
        }
        Date last = conversation.getLastMessageAt();
        if (last == null) {
            last = conversation.getCreatedAt();
        }
        return last != null && System.currentTimeMillis() - last.getTime() > overTime * 60_000L;
    }
}
