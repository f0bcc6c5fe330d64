// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit;

/**
 * Chat profile of one user: id, display name and avatar.
 */
public class LCChatKitUser {
    private final String userId;
    private final String name;
    private final String avatarUrl;

    public LCChatKitUser(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
