// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.cache;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.im.v2.LCIMStandInServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Chat profiles. The profile table (what the real module keeps in LeanCloud storage) is held in
 * memory for the process; this cache keeps the profiles already looked up, and clear() empties only
 * the cache. Profiles are keyed by uid; client ids ("7_doctor") are mapped to their uid. The table
 * starts with the profiles of the backend stand-in's seeded doctors and customer services, as their
 * own apps would have stored them.
 */
public class LCIMProfileCache {
    private static final LCIMProfileCache INSTANCE = new LCIMProfileCache();
    /** The stored profiles ("server" side). */
    private static final Map<String, LCChatKitUser> profileTable = new HashMap<>();

    private final Map<String, LCChatKitUser> cache = new HashMap<>();

    static {
        for (JsonElement doctor : LCIMStandInServer.backendSeed("doctor")) {
            seedProfile((JsonObject) doctor, "did", "faceUrl");
        }
        for (JsonElement service : LCIMStandInServer.backendSeed("customerService")) {
            seedProfile((JsonObject) service, "uid", "avatarUrl");
        }
    }

    private static void seedProfile(JsonObject row, String idKey, String avatarKey) {
        String uid = row.get(idKey).getAsString();
        String avatar = row.has(avatarKey) ? row.get(avatarKey).getAsString() : null;
        profileTable.put(uid, new LCChatKitUser(uid, row.get("name").getAsString(), avatar));
    }

    private LCIMProfileCache() {
    }

    public static LCIMProfileCache getInstance() {
        return INSTANCE;
    }

    /** Stores a profile (keyed by its uid) and refreshes the cached copy. */
    public void saveProfile(LCChatKitUser user) {
        String uid = AVSDKUtil.toUid(user.getUserId());
        LCChatKitUser stored = new LCChatKitUser(uid, user.getName(), user.getAvatarUrl());
        synchronized (profileTable) {
            profileTable.put(uid, stored);
        }
        synchronized (cache) {
            cache.put(uid, stored);
        }
    }

    /** The profile of a uid or client id, from the cache or else the profile table; null when unknown. */
    public LCChatKitUser getCachedUser(String id) {
        String uid = AVSDKUtil.toUid(id);
        synchronized (cache) {
            LCChatKitUser user = cache.get(uid);
            if (user != null) {
                return user;
            }
        }
        LCChatKitUser stored;
        synchronized (profileTable) {
            stored = profileTable.get(uid);
        }
        if (stored != null) {
            synchronized (cache) {
                cache.put(uid, stored);
            }
        }
        return stored;
    }

    /**
     * Profiles of the given ids (uids or client ids), in their order, each carrying the id it was
     * asked for; ids without a profile are left out.
     */
    public Observable<List<LCChatKitUser>> getCachedUsers(final List<String> ids) {
        return Observable.fromCallable(new Callable<List<LCChatKitUser>>() {
            @Override
            public List<LCChatKitUser> call() {
                List<LCChatKitUser> users = new ArrayList<>();
                if (ids == null) {
                    return users;
                }
                for (String id : ids) {
                    LCChatKitUser user = getCachedUser(id);
                    if (user != null) {
                        users.add(new LCChatKitUser(id, user.getName(), user.getAvatarUrl()));
                    }
                }
                return users;
            }
        });
    }

    /** Forgets the cached profiles; the stored ones are looked up again on next use. */
    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
