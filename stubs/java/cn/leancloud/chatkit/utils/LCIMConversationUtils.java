// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.leancloud.callback.LCCallback;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;

import java.util.List;

/**
 * Conversation helpers: the peer of a one-to-one chat, its name and uid, and the customer-service
 * marks (kept as conversation attributes on the server).
 */
public class LCIMConversationUtils {
    /** Set on conversations with the app's online customer service. */
    public static final String ATTR_CUSTOM_SERVICE = "customService";
    /** Uid of the customer-service helper added to a doctor chat. */
    public static final String ATTR_CUSTOM_SERVER = "customServer";


    public static boolean isCustomService(LCIMConversation conversation) {
        return conversation != null && Boolean.TRUE.equals(conversation.getAttribute(ATTR_CUSTOM_SERVICE));
    }

    /** Marks the conversation as a customer-service chat (counts at once, stored in the background). */
    public static void setCustomService(LCIMConversation conversation) {
        conversation.setAttribute(ATTR_CUSTOM_SERVICE, Boolean.TRUE);
        conversation.updateInfoInBackground(new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
                LCIMLogUtils.logException(e);
            }
        });
    }

    /** Records the customer-service helper (uid without role suffix) that joins this chat. */
    public static void addCustomServer(LCIMConversation conversation, String customerUid) {
        conversation.setAttribute(ATTR_CUSTOM_SERVER, customerUid);
        conversation.updateInfoInBackground(new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
                LCIMLogUtils.logException(e);
            }
        });
    }

    /**
     * Client id of the other party: the first member that is neither the current client nor the
     * customer-service helper; the helper when nobody else is there; the own id in a chat alone.
     */
    public static String getConversationPeerId(LCIMConversation conversation) {
        String self = conversation.getClient().getClientId();
        Object helperUid = conversation.getAttribute(ATTR_CUSTOM_SERVER);
        String helperId = helperUid == null ? null : helperUid + AVSDKUtil.DOCTOR_SUFFIX;
        List<String> members = conversation.getMembers();
        for (String member : members) {
            if (!member.equals(self) && !member.equals(helperId)) {
                return member;
            }
        }
        for (String member : members) {
            if (!member.equals(self)) {
                return member;
            }
        }
        return self;
    }

    /**
     * Title of the conversation: the peer's profile name for a one-to-one chat (also with a helper),
     * otherwise the conversation name; the peer id when neither is known.
     */
    public static void getConversationName(final LCIMConversation conversation, final LCCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String peerId = getConversationPeerId(conversation);
                String name = null;
                boolean group = conversation.getMembers().size() > 2
                        && conversation.getAttribute(ATTR_CUSTOM_SERVER) == null;
                if (group) {
                    name = conversation.getName();
                }
                if (TextUtils.isEmpty(name)) {
                    LCChatKitUser peer = LCIMProfileCache.getInstance().getCachedUser(peerId);
                    name = peer == null ? null : peer.getName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = conversation.getName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = peerId;
                }
                callback.internalDone(name, null);
            }
        });
    }

    /** The peer's uid, that is its client id without the role suffix ("7_doctor" gives "7"). */
    public static void getConversationUid(final LCIMConversation conversation, final LCCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.internalDone(AVSDKUtil.toUid(getConversationPeerId(conversation)), null);
            }
        });
    }
}
