// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit;

import cn.leancloud.LCException;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMMessageHandler;
import cn.leancloud.im.v2.LCIMMessageManager;
import cn.leancloud.im.v2.LCIMTypedMessage;
import cn.leancloud.im.v2.callback.LCIMClientCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point of the chat kit: opens and closes the current user's IM client and turns incoming
 * messages into EventBus events (and unread counts).
 */
public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private String currentUserId;
    private String openingUserId;
    private final List<LCIMClientCallback> waitingForOpen = new ArrayList<>();
    /** How long a consultation chat stays open after its last message, in minutes. */
    private long chatOverTime;

    private LCChatKit() {
        LCIMMessageManager.registerDefaultMessageHandler(new LCIMMessageHandler() {
            @Override
            public void onMessage(LCIMMessage message, LCIMConversation conversation, LCIMClient client) {
                if (!(message instanceof LCIMTypedMessage) || !client.getClientId().equals(currentUserId)) {
                    return;
                }
                LCIMConversationItemCache.getInstance().increaseUnreadCount(conversation, message);
                EventBus.getDefault().post(new LCIMIMTypeMessageEvent((LCIMTypedMessage) message, conversation));
            }
        });
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the client for userId (the IM client id). Callers that wait through whenOpen are
     * answered when it finishes.
     */
    public void open(final String userId, final LCIMClientCallback callback) {
        synchronized (this) {
            openingUserId = userId;
        }
        LCIMClient.getInstance(userId).open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                List<LCIMClientCallback> waiting;
                synchronized (LCChatKit.this) {
                    if (userId.equals(openingUserId)) {
                        openingUserId = null;
                    }
                    if (e == null) {
                        currentUserId = userId;
                    }
                    waiting = new ArrayList<>(waitingForOpen);
                    waitingForOpen.clear();
                }
                if (callback != null) {
                    callback.internalDone(client, e);
                }
                for (LCIMClientCallback waiter : waiting) {
                    waiter.internalDone(e == null ? client : null, e);
                }
            }
        });
    }

    /**
     * Answers with the open client: at once when open, after the open in progress, or with an
     * error when no client is open or opening.
     */
    public void whenOpen(LCIMClientCallback callback) {
        LCIMClient client;
        synchronized (this) {
            client = getClient();
            if (client == null && openingUserId != null) {
                waitingForOpen.add(callback);
                return;
            }
        }
        callback.internalDone(client, client == null
                ? new LCIMException(LCException.NOT_INITIALIZED, "聊天未登录") : null);
    }

    /** The open client of the current user, or null before open has finished / after close. */
    public synchronized LCIMClient getClient() {
        return currentUserId == null ? null : LCIMClient.getInstance(currentUserId);
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Closes the current client; an error is reported when none is open. */
    public void close(final LCIMClientCallback callback) {
        LCIMClient client = getClient();
        if (client == null) {
            if (callback != null) {
                callback.internalDone(null, new LCIMException(LCException.NOT_INITIALIZED, "Please call open first!"));
            }
            return;
        }
        client.close(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient closed, LCIMException e) {
                if (e == null) {
                    synchronized (LCChatKit.this) {
                        currentUserId = null;
                    }
                    LCIMConversationItemCache.getInstance().clear();
                }
                if (callback != null) {
                    callback.internalDone(closed, e);
                }
            }
        });
    }

    public synchronized void setChatOverTime(long minutes) {
        this.chatOverTime = minutes;
    }

    public synchronized long getChatOverTime() {
        return chatOverTime;
    }
}
