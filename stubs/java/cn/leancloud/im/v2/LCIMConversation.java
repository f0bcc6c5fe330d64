// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import cn.leancloud.LCException;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMConversationMemberCountCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;
import cn.leancloud.im.v2.callback.LCIMOperationFailure;
import cn.leancloud.im.v2.callback.LCIMOperationPartiallySucceededCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation as one client sees it. Members, name and stored attributes are read from the
 * stand-in server; attributes set locally count at once and are stored by updateInfoInBackground.
 */
public class LCIMConversation {
    private final LCIMClient client;
    private final String conversationId;
    private final Map<String, Object> pendingAttributes = new HashMap<>();
    private LCIMMessage lastMessage;

    LCIMConversation(LCIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
        this.lastMessage = LCIMStandInServer.lastMessage(conversationId);
    }

    public String getConversationId() {
        return conversationId;
    }

    public LCIMClient getClient() {
        return client;
    }

    public List<String> getMembers() {
        return Collections.unmodifiableList(LCIMStandInServer.members(conversationId));
    }

    public String getName() {
        LCIMStandInServer.ConversationRecord record = LCIMStandInServer.find(conversationId);
        return record == null ? null : record.name;
    }

    public String getCreator() {
        LCIMStandInServer.ConversationRecord record = LCIMStandInServer.find(conversationId);
        return record == null ? null : record.creator;
    }

    public Date getCreatedAt() {
        LCIMStandInServer.ConversationRecord record = LCIMStandInServer.find(conversationId);
        return record == null ? null : new Date(record.createdAt);
    }

    /** Time of the last message, or null when none was sent yet. */
    public Date getLastMessageAt() {
        LCIMMessage last = getLastMessage();
        return last == null ? null : new Date(last.getTimestamp());
    }

    /** The last message as of the latest query with last messages refreshed, or of the latest send. */
    public synchronized LCIMMessage getLastMessage() {
        return lastMessage;
    }

    synchronized void refreshLastMessage() {
        lastMessage = LCIMStandInServer.lastMessage(conversationId);
    }

    public Object getAttribute(String key) {
        synchronized (pendingAttributes) {
            if (pendingAttributes.containsKey(key)) {
                return pendingAttributes.get(key);
            }
        }
        return LCIMStandInServer.attribute(conversationId, key);
    }

    public void setAttribute(String key, Object value) {
        synchronized (pendingAttributes) {
            pendingAttributes.put(key, value);
        }
    }

    /** Stores the attributes set since the last update on the server. */
    public void updateInfoInBackground(final LCIMConversationCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                if (error == null) {
                    Map<String, Object> changes;
                    synchronized (pendingAttributes) {
                        changes = new HashMap<>(pendingAttributes);
                        pendingAttributes.clear();
                    }
                    LCIMStandInServer.updateAttributes(conversationId, changes);
                }
                if (callback != null) {
                    callback.internalDone(error);
                }
            }
        });
    }

    public void addMembers(final List<String> memberIds, final LCIMOperationPartiallySucceededCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                if (error != null) {
                    List<LCIMOperationFailure> failures = new ArrayList<>();
                    failures.add(new LCIMOperationFailure(error.getCode(), error.getMessage(), new ArrayList<>(memberIds)));
                    callback.done(error, new ArrayList<String>(), failures);
                    return;
                }
                List<String> added = LCIMStandInServer.addMembers(conversationId, memberIds);
                callback.done(null, added, new ArrayList<LCIMOperationFailure>());
            }
        });
    }

    public void getMemberCount(final LCIMConversationMemberCountCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                callback.internalDone(error == null ? LCIMStandInServer.members(conversationId).size() : null, error);
            }
        });
    }

    /** Sends the message as this client; other open members receive it through their message handler. */
    public void sendMessage(final LCIMMessage message, final LCIMConversationCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                if (error == null && !LCIMStandInServer.members(conversationId).contains(client.getClientId())) {
                    error = new LCIMException(LCException.OPERATION_FORBIDDEN, "not a member of " + conversationId);
                }
                if (error == null) {
                    LCIMStandInServer.append(conversationId, client.getClientId(), message);
                    synchronized (LCIMConversation.this) {
                        lastMessage = message;
                    }
                    LCIMStandInServer.dispatch(conversationId, message);
                }
                if (callback != null) {
                    callback.internalDone(error);
                }
            }
        });
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, LCIMMessagesQueryCallback callback) {
        queryMessages(null, 0, limit, callback);
    }

    /** Up to limit messages sent before the message with the given time (paging back), oldest first. */
    public void queryMessages(String msgId, final long timestamp, final int limit, final LCIMMessagesQueryCallback callback) {
        // The msgId argument is ignored here, so only the timestamp bounds the page, whereas the
        // SDK uses msgId together with the timestamp to find the message to page back from.
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                callback.internalDone(error == null ? LCIMStandInServer.history(conversationId, timestamp, limit) : null, error);
            }
        });
    }
}
