// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import cn.leancloud.LCException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One IM login (client id). open/close take effect when their callback runs on the main looper.
 */
public class LCIMClient {
    private static final Map<String, LCIMClient> clients = new HashMap<>();

    private final String clientId;
    private volatile boolean opened;
    private final Map<String, LCIMConversation> conversationCache = new HashMap<>();

    private LCIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized LCIMClient getInstance(String clientId) {
        LCIMClient client = clients.get(clientId);
        if (client == null) {
            client = new LCIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    static synchronized List<LCIMClient> openClients() {
        List<LCIMClient> open = new ArrayList<>();
        for (LCIMClient client : clients.values()) {
            if (client.opened) {
                open.add(client);
            }
        }
        return open;
    }

    static synchronized void forgetAll() {
        for (LCIMClient client : clients.values()) {
            client.opened = false;
        }
        clients.clear();
    }

    public String getClientId() {
        return clientId;
    }

    boolean isOpened() {
        return opened;
    }

    public void open(final LCIMClientCallback callback) {
        // The SDK's open connects to the LeanCloud server and can report network or login errors,
        // but here open always succeeds: it only sets opened once the task runs on the main looper
        // and never passes an error.
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                opened = true;
                if (callback != null) {
                    callback.internalDone(LCIMClient.this, null);
                }
            }
        });
    }

    public void close(final LCIMClientCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                opened = false;
                synchronized (conversationCache) {
                    conversationCache.clear();
                }
                if (callback != null) {
                    callback.internalDone(LCIMClient.this, null);
                }
            }
        });
    }

    /**
     * The conversation with this id as this client sees it, or null when the server has no such
     * conversation.
     */
    public LCIMConversation getConversation(String conversationId) {
        if (LCIMStandInServer.find(conversationId) == null) {
            return null;
        }
        synchronized (conversationCache) {
            LCIMConversation conversation = conversationCache.get(conversationId);
            if (conversation == null) {
                conversation = new LCIMConversation(this, conversationId);
                conversationCache.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    public LCIMConversationsQuery getConversationsQuery() {
        return new LCIMConversationsQuery(this);
    }

    /**
     * Creates a conversation of this client with the given members. With isUnique the conversation
     * with the same initial members is returned when it exists. Transient (chat room) conversations
     * are not offered by this stand-in.
     */
    public void createConversation(final List<String> members, final String name, final Map<String, Object> attributes,
                                   final boolean isTransient, final boolean isUnique,
                                   final LCIMConversationCreatedCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCException error = checkOpen();
                if (error == null && isTransient) {
                    error = new LCIMException(LCException.OPERATION_FORBIDDEN, "transient conversations are not supported");
                }
                if (error != null) {
                    callback.internalDone(null, error);
                    return;
                }
                LCIMStandInServer.ConversationRecord record =
                        LCIMStandInServer.create(clientId, members, name, attributes, isUnique);
                callback.internalDone(getConversation(record.id), null);
            }
        });
    }

    /** The error operations report while the client is not open, or null. */
    LCIMException checkOpen() {
        return opened ? null : new LCIMException(LCException.NOT_INITIALIZED, "client " + clientId + " is not open");
    }
}
