// Stand-in for ShareSDK (cn.sharesdk.*, Mob): it is distributed only through Mob's own repository and is
// not served here, and the social apps and their sign-in services cannot run. Shares are recorded and
// reported as completed; sign-in succeeds only with an account a test provides (see ShareSDK).
package cn.sharesdk.framework;

/**
 * The signed-in account of one platform.
 */
public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void put(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    void removeAccount() {
        put(null, null, null);
    }

    boolean isValid() {
        return userId != null;
    }
}
