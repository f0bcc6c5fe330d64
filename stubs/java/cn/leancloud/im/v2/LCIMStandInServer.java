// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The chat "server" of the stand-in: conversations (members, attributes, messages) kept in memory for
 * the life of the process. What one call stores the next one reads. Callbacks of the SDK classes are
 * delivered on the main looper, so Robolectric tests see them after idling the main looper.
 *
 * <p>It starts with the conversations the backend stand-in's seed names (the chat sessions of its
 * "session" rows, between uid + "_patient" and did + "_doctor", named after the doctor), so both
 * stand-ins agree from the start.
 *
 * <p>Public static methods are the stand-in's test hooks: reset the store, look at what the app
 * stored, and let another member (a doctor) send a message into a conversation.
 */
public final class LCIMStandInServer {

    static final class ConversationRecord {
        final String id;
        final String uniqueId;
        final String creator;
        String name;
        final List<String> members = new ArrayList<>();
        final Map<String, Object> attributes = new HashMap<>();
        final List<LCIMMessage> messages = new ArrayList<>();
        final long createdAt;
        long updatedAt;
        long lastMessageAt;

        ConversationRecord(String id, String uniqueId, String creator, String name, long now) {
            this.id = id;
            this.uniqueId = uniqueId;
            this.creator = creator;
            this.name = name;
            this.createdAt = now;
            this.updatedAt = now;
        }
    }

    private static final Map<String, ConversationRecord> conversations = new LinkedHashMap<>();

    /** The backend stand-in's seed of doctors, sessions and services (stubs/server/data, on the classpath). */
    private static final String BACKEND_SEED = "backend-seed-people.json";
    /** That seed, read once (each reset() seeds the conversations from it again). */
    private static JsonObject seed;

    static {
        seedConversations();
    }

    private LCIMStandInServer() {
    }

    /** A table of the backend stand-in's seed; empty when the seed is not on the classpath. */
    public static synchronized JsonArray backendSeed(String table) {
        if (seed == null) {
            try (InputStream in = LCIMStandInServer.class.getClassLoader().getResourceAsStream(BACKEND_SEED)) {
                seed = in == null ? new JsonObject()
                        : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(BACKEND_SEED + " cannot be read", e);
            }
        }
        JsonElement rows = seed.get(table);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    /** The conversations of the backend seed's sessions, with the conversation id the session names. */
    private static synchronized void seedConversations() {
        Map<String, String> doctorNames = new HashMap<>();
        for (JsonElement doctor : backendSeed("doctor")) {
            doctorNames.put(text(doctor, "did"), text(doctor, "name"));
        }
        long now = System.currentTimeMillis();
        for (JsonElement session : backendSeed("session")) {
            String id = text(session, "conversationId");
            if (id == null || conversations.containsKey(id)) {
                continue;
            }
            String patient = text(session, "uid") + "_patient";
            String doctor = text(session, "did") + "_doctor";
            TreeSet<String> memberSet = new TreeSet<>(Arrays.asList(patient, doctor));
            ConversationRecord record = new ConversationRecord(id, String.valueOf(memberSet), patient,
                    doctorNames.get(text(session, "did")), now);
            record.members.add(patient);
            record.members.add(doctor);
            conversations.put(id, record);
        }
    }

    private static String text(JsonElement row, String key) {
        JsonElement value = ((JsonObject) row).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized ConversationRecord find(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /**
     * Creates a conversation. A unique one is identified by its initial member set: asking again
     * for the same set returns the existing conversation, even after members were added later.
     */
    static synchronized ConversationRecord create(String creator, List<String> members, String name,
                                                  Map<String, Object> attributes, boolean unique) {
        TreeSet<String> memberSet = new TreeSet<>(members);
        memberSet.add(creator);
        String uniqueId = unique ? String.valueOf(memberSet) : null;
        if (unique) {
            for (ConversationRecord record : conversations.values()) {
                if (uniqueId.equals(record.uniqueId)) {
                    return record;
                }
            }
        }
        ConversationRecord record = new ConversationRecord(UUID.randomUUID().toString().replace("-", ""),
                uniqueId, creator, name, System.currentTimeMillis());
        record.members.add(creator);
        for (String member : members) {
            if (!record.members.contains(member)) {
                record.members.add(member);
            }
        }
        if (attributes != null) {
            record.attributes.putAll(attributes);
        }
        conversations.put(record.id, record);
        return record;
    }

    /** Conversations the client is a member of (and that hold all required members), newest first. */
    static synchronized List<ConversationRecord> findByMember(String clientId, List<String> requiredMembers, int limit) {
        List<ConversationRecord> result = new ArrayList<>();
        for (ConversationRecord record : conversations.values()) {
            if (record.members.contains(clientId) && record.members.containsAll(requiredMembers)) {
                result.add(record);
            }
        }
        Collections.sort(result, new Comparator<ConversationRecord>() {
            @Override
            public int compare(ConversationRecord a, ConversationRecord b) {
                long ta = Math.max(a.lastMessageAt, a.updatedAt);
                long tb = Math.max(b.lastMessageAt, b.updatedAt);
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return limit > 0 && result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    static synchronized List<String> members(String conversationId) {
        ConversationRecord record = find(conversationId);
        return record == null ? new ArrayList<String>() : new ArrayList<>(record.members);
    }

    /** Adds the ids that are not members yet and returns every id that is a member afterwards. */
    static synchronized List<String> addMembers(String conversationId, List<String> memberIds) {
        ConversationRecord record = find(conversationId);
        List<String> added = new ArrayList<>();
        if (record == null) {
            return added;
        }
        for (String id : memberIds) {
            if (!record.members.contains(id)) {
                record.members.add(id);
            }
            added.add(id);
        }
        record.updatedAt = System.currentTimeMillis();
        return added;
    }

    static synchronized Object attribute(String conversationId, String key) {
        ConversationRecord record = find(conversationId);
        return record == null ? null : record.attributes.get(key);
    }

    static synchronized void updateAttributes(String conversationId, Map<String, Object> changes) {
        ConversationRecord record = find(conversationId);
        if (record != null) {
            record.attributes.putAll(changes);
            record.updatedAt = System.currentTimeMillis();
        }
    }

    static synchronized void append(String conversationId, String from, LCIMMessage message) {
        ConversationRecord record = find(conversationId);
        long now = System.currentTimeMillis();
        // Two messages in the same millisecond still get increasing times, so history order is stable.
        if (record.lastMessageAt >= now) {
            now = record.lastMessageAt + 1;
        }
        message.stamp(UUID.randomUUID().toString().replace("-", ""), from, conversationId, now);
        record.messages.add(message);
        record.lastMessageAt = now;
    }

    static synchronized LCIMMessage lastMessage(String conversationId) {
        ConversationRecord record = find(conversationId);
        return record == null || record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1);
    }

    /** Up to limit messages sent before the given time (all when beforeTimestamp &lt;= 0), oldest first. */
    static synchronized List<LCIMMessage> history(String conversationId, long beforeTimestamp, int limit) {
        ConversationRecord record = find(conversationId);
        List<LCIMMessage> older = new ArrayList<>();
        if (record == null) {
            return older;
        }
        for (LCIMMessage message : record.messages) {
            if (beforeTimestamp <= 0 || message.getTimestamp() < beforeTimestamp) {
                older.add(message);
            }
        }
        int from = limit > 0 ? Math.max(0, older.size() - limit) : 0;
        return new ArrayList<>(older.subList(from, older.size()));
    }

    /** Gives a stored message to every open client that is a member, except the sender. */
    static void dispatch(final String conversationId, final LCIMMessage message) {
        final LCIMMessageHandler handler = LCIMMessageManager.getDefaultHandler();
        if (handler == null) {
            return;
        }
        for (final LCIMClient client : LCIMClient.openClients()) {
            if (client.getClientId().equals(message.getFrom()) || !members(conversationId).contains(client.getClientId())) {
                continue;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    LCIMConversation conversation = client.getConversation(conversationId);
                    if (conversation != null) {
                        handler.onMessage(message, conversation, client);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks
    // ---------------------------------------------------------------------------------------------

    /** Forgets every conversation but the seeded ones and closes every client. */
    public static void reset() {
        synchronized (LCIMStandInServer.class) {
            conversations.clear();
            seedConversations();
        }
        LCIMConversationsQuery.clearCache();
        LCIMClient.forgetAll();
    }

    /** Ids of the conversations whose members include every given id. */
    public static synchronized List<String> conversationIdsWithMembers(String... memberIds) {
        List<String> ids = new ArrayList<>();
        for (ConversationRecord record : conversations.values()) {
            boolean all = true;
            for (String member : memberIds) {
                all &= record.members.contains(member);
            }
            if (all) {
                ids.add(record.id);
            }
        }
        return ids;
    }

    public static List<String> getMembers(String conversationId) {
        return members(conversationId);
    }

    public static Object getAttribute(String conversationId, String key) {
        return attribute(conversationId, key);
    }

    public static List<LCIMMessage> getMessages(String conversationId) {
        return history(conversationId, 0, 0);
    }

    /** Another member (for example "7_doctor") sends a text message into the conversation. */
    public static LCIMTextMessage sendTextAs(String conversationId, String fromClientId, String text) {
        if (find(conversationId) == null) {
            throw new IllegalArgumentException("no conversation " + conversationId);
        }
        LCIMTextMessage message = new LCIMTextMessage();
        message.setText(text);
        append(conversationId, fromClientId, message);
        dispatch(conversationId, message);
        return message;
    }
}
