// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.LCIMConversation;

/**
 * A row of the conversation list was long-pressed.
 */
public class LCIMConversationItemLongClickEvent {
    public LCIMConversation conversation;

    public LCIMConversationItemLongClickEvent(LCIMConversation conversation) {
        this.conversation = conversation;
    }
}
