// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMTypedMessage;

/**
 * A message that arrived while the client is open.
 */
public class LCIMIMTypeMessageEvent {
    public LCIMTypedMessage message;
    public LCIMConversation conversation;

    public LCIMIMTypeMessageEvent(LCIMTypedMessage message, LCIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }
}
