// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.utils;

import android.text.TextUtils;

import cn.leancloud.LCException;
import cn.leancloud.LCQuery;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMConversationsQuery;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.callback.LCIMConversationQueryCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patient app's chat helpers. IM client ids carry the role: the patient "42" chats as
 * "42_patient", the doctor "7" as "7_doctor". Profiles are kept per uid (no suffix).
 */
public class AVSDKUtil {
    public static final String PATIENT_SUFFIX = "_patient";
    public static final String DOCTOR_SUFFIX = "_doctor";
    /** Conversation attribute: the chat is with an expert doctor. */
    public static final String ATTR_EXPERT = "isExpert";

    /** Opens the current user's chat client. */
    public static void openChat(String uid) {
        openChat(uid, null);
    }

    public static void openChat(String uid, LCIMClientCallback callback) {
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.internalDone(null, new LCIMException(LCException.MISSING_OBJECT_ID, "uid is empty"));
            }
            return;
        }
        LCChatKit.getInstance().open(uid + PATIENT_SUFFIX, callback);
    }

    /**
     * The one-to-one conversation of the current user with peerId (a client id such as "7_doctor"),
     * created on first use. Waits for a client that is still opening.
     */
    public static Observable<LCIMConversation> createConversation(final String peerId) {
        return Observable.create(new ObservableOnSubscribe<LCIMConversation>() {
            @Override
            public void subscribe(final ObservableEmitter<LCIMConversation> emitter) {
                LCChatKit.getInstance().whenOpen(new LCIMClientCallback() {
                    @Override
                    public void done(LCIMClient client, LCIMException e) {
                        if (e != null) {
                            fail(emitter, e);
                            return;
                        }
                        createUnique(client, peerId, null, emitter);
                    }
                });
            }
        });
    }

    /**
     * The conversation between the patient and the doctor (any that has both as members, for
     * example with a customer-service helper), created when there is none. Opens the patient's
     * client when it is not open yet.
     */
    public static Observable<LCIMConversation> queryConversation(final String patientPeerId, final String doctorPeerId,
                                                                 final boolean isExpert) {
        return Observable.create(new ObservableOnSubscribe<LCIMConversation>() {
            @Override
            public void subscribe(final ObservableEmitter<LCIMConversation> emitter) {
                LCIMClientCallback withClient = new LCIMClientCallback() {
                    @Override
                    public void done(final LCIMClient client, LCIMException e) {
                        if (e != null) {
                            fail(emitter, e);
                            return;
                        }
                        LCIMConversationsQuery query = client.getConversationsQuery();
                        query.containsMembers(Arrays.asList(patientPeerId, doctorPeerId));
                        query.setQueryPolicy(LCQuery.CachePolicy.NETWORK_ONLY);
                        query.limit(1);
                        query.findInBackground(new LCIMConversationQueryCallback() {
                            @Override
                            public void done(List<LCIMConversation> conversations, LCIMException e) {
                                if (e != null) {
                                    fail(emitter, e);
                                } else if (!conversations.isEmpty()) {
                                    emit(emitter, conversations.get(0));
                                } else {
                                    Map<String, Object> attributes = new HashMap<>();
                                    attributes.put(ATTR_EXPERT, isExpert);
                                    createUnique(client, doctorPeerId, attributes, emitter);
                                }
                            }
                        });
                    }
                };
                if (patientPeerId.equals(LCChatKit.getInstance().getCurrentUserId())) {
                    withClient.internalDone(LCChatKit.getInstance().getClient(), null);
                } else {
                    LCChatKit.getInstance().open(patientPeerId, withClient);
                }
            }
        });
    }

    /** Stores the user's chat profile; the name shown is the name, or the nickname when no name is set. */
    public static void saveProfile(String uid, String name, String nickname, String avatarUrl) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String shown = TextUtils.isEmpty(name) ? nickname : name;
        LCIMProfileCache.getInstance().saveProfile(new LCChatKitUser(uid, shown, avatarUrl));
    }

    /** Makes sure the doctor's chat profile exists and matches the doctor's current name and photo. */
    public static void checkDoctorProfile(LCChatKitUser doctor) {
        if (doctor == null || TextUtils.isEmpty(doctor.getUserId())) {
            return;
        }
        LCChatKitUser stored = LCIMProfileCache.getInstance().getCachedUser(doctor.getUserId());
        if (stored == null || !TextUtils.equals(stored.getName(), doctor.getName())
                || !TextUtils.equals(stored.getAvatarUrl(), doctor.getAvatarUrl())) {
            LCIMProfileCache.getInstance().saveProfile(doctor);
        }
    }

    /** Uid of a client id: the id without its role suffix. */
    public static String toUid(String clientId) {
        if (clientId == null) {
            return null;
        }
        if (clientId.endsWith(PATIENT_SUFFIX)) {
            return clientId.substring(0, clientId.length() - PATIENT_SUFFIX.length());
        }
        if (clientId.endsWith(DOCTOR_SUFFIX)) {
            return clientId.substring(0, clientId.length() - DOCTOR_SUFFIX.length());
        }
        return clientId;
    }

    private static void createUnique(LCIMClient client, String peerId, Map<String, Object> attributes,
                                     final ObservableEmitter<LCIMConversation> emitter) {
        LCChatKitUser peer = LCIMProfileCache.getInstance().getCachedUser(peerId);
        String name = peer == null ? peerId : peer.getName();
        List<String> members = new ArrayList<>();
        members.add(peerId);
        client.createConversation(members, name, attributes, false, true, new LCIMConversationCreatedCallback() {
            @Override
            public void done(LCIMConversation conversation, LCIMException e) {
                if (e != null) {
                    fail(emitter, e);
                } else {
                    emit(emitter, conversation);
                }
            }
        });
    }

    private static void emit(ObservableEmitter<LCIMConversation> emitter, LCIMConversation conversation) {
        if (!emitter.isDisposed()) {
            emitter.onNext(conversation);
            emitter.onComplete();
        }
    }

    private static void fail(ObservableEmitter<LCIMConversation> emitter, Throwable e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
