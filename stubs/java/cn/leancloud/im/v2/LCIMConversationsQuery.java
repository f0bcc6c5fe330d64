// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import cn.leancloud.LCException;
import cn.leancloud.LCQuery;
import cn.leancloud.im.v2.callback.LCIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Query for the client's conversations, newest activity first. The stand-in server is always
 * reachable, so every policy but CACHE_ONLY asks it; the answer is kept as this client's cache, which
 * CACHE_ONLY (and CACHE_ELSE_NETWORK while younger than the cache max age) reads.
 */
public class LCIMConversationsQuery {
    private static final java.util.Map<String, CachedResult> cache = new java.util.HashMap<>();

    private static final class CachedResult {
        final List<String> ids;
        final long time;

        CachedResult(List<String> ids, long time) {
            this.ids = ids;
            this.time = time;
        }
    }

    private final LCIMClient client;
    private final List<String> requiredMembers = new ArrayList<>();
    private int limit = 10;
    private long cacheMaxAgeSeconds = 3600;
    private boolean withLastMessagesRefreshed;
    private LCQuery.CachePolicy policy = LCQuery.CachePolicy.CACHE_ELSE_NETWORK;

    static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    LCIMConversationsQuery(LCIMClient client) {
        this.client = client;
    }

    public LCIMConversationsQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void setCacheMaxAge(long seconds) {
        this.cacheMaxAgeSeconds = seconds;
    }

    public void setWithLastMessagesRefreshed(boolean refreshed) {
        this.withLastMessagesRefreshed = refreshed;
    }

    public void setQueryPolicy(LCQuery.CachePolicy policy) {
        this.policy = policy;
    }

    /** Only conversations that have all these members. */
    public LCIMConversationsQuery containsMembers(List<String> memberIds) {
        requiredMembers.addAll(memberIds);
        return this;
    }

    public void findInBackground(final LCIMConversationQueryCallback callback) {
        LCIMStandInServer.post(new Runnable() {
            @Override
            public void run() {
                LCIMException error = client.checkOpen();
                if (error != null) {
                    callback.internalDone(null, error);
                    return;
                }
                String key = client.getClientId() + "|" + requiredMembers + "|" + limit;
                CachedResult cached;
                synchronized (cache) {
                    cached = cache.get(key);
                }
                boolean fresh = cached != null
                        && System.currentTimeMillis() - cached.time <= cacheMaxAgeSeconds * 1000L;
                List<String> ids;
                if (policy == LCQuery.CachePolicy.CACHE_ONLY
                        || (policy == LCQuery.CachePolicy.CACHE_ELSE_NETWORK && fresh)) {
                    if (cached == null) {
                        callback.internalDone(null, new LCIMException(LCException.CACHE_MISS, "no cached result"));
                        return;
                    }
                    ids = cached.ids;
                } else {
                    ids = new ArrayList<>();
                    for (LCIMStandInServer.ConversationRecord record
                            : LCIMStandInServer.findByMember(client.getClientId(), requiredMembers, limit)) {
                        ids.add(record.id);
                    }
                    synchronized (cache) {
                        cache.put(key, new CachedResult(ids, System.currentTimeMillis()));
                    }
                }
                List<LCIMConversation> result = new ArrayList<>();
                for (String id : ids) {
                    LCIMConversation conversation = client.getConversation(id);
                    if (conversation != null) {
                        if (withLastMessagesRefreshed) {
                            conversation.refreshLastMessage();
                        }
                        result.add(conversation);
                    }
                }
                callback.internalDone(result, null);
            }
        });
    }
}
