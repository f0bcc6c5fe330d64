// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.cache;

import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Local per-conversation state of the conversation list: unread count and last update time.
 * Opening a conversation (insertConversation) marks it read; a message that arrives meanwhile counts
 * as unread. Each count change is announced with LCIMOfflineMessageCountChangeEvent.
 */
public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    private static final class Item {
        int unreadCount;
        long updateTime;
    }

    /**
     * Kept in memory only, so counts and times vanish with the process; ChatKit keeps this state
     * in a local database.
     */
    private final Map<String, Item> items = new HashMap<>();

    private LCIMConversationItemCache() {
    }

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    /** The conversation is open on screen: its messages count as read. */
    public void insertConversation(String conversationId) {
        synchronized (items) {
            Item item = items.get(conversationId);
            if (item == null) {
                item = new Item();
                items.put(conversationId, item);
            }
            item.unreadCount = 0;
            item.updateTime = System.currentTimeMillis();
        }
    }

    /** Forgets the local state of the conversation. */
    public void deleteConversation(String conversationId) {
        synchronized (items) {
            items.remove(conversationId);
        }
    }

    public void increaseUnreadCount(LCIMConversation conversation, LCIMMessage message) {
        synchronized (items) {
            Item item = items.get(conversation.getConversationId());
            if (item == null) {
                item = new Item();
                items.put(conversation.getConversationId(), item);
            }
            item.unreadCount++;
            item.updateTime = message.getTimestamp();
        }
        EventBus.getDefault().post(new LCIMOfflineMessageCountChangeEvent(conversation, message));
    }

    public int getUnreadCount(String conversationId) {
        synchronized (items) {
            Item item = items.get(conversationId);
            return item == null ? 0 : item.unreadCount;
        }
    }

    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }
}
