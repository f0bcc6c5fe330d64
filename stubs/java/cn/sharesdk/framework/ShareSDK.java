// Stand-in for ShareSDK (cn.sharesdk.*, Mob): it is distributed only through Mob's own repository and is
// not served here, and the social apps and their sign-in services cannot run. Shares are recorded and
// reported as completed; sign-in succeeds only with an account a test provides (see ShareSDK).
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Platform registry. The public static methods after getPlatform are the stand-in's test hooks.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Set<String> installedClients = new HashSet<>();
    private static final Map<String, String[]> accounts = new HashMap<>();
    private static final List<ShareRecord> shares = new ArrayList<>();

    /** One recorded share. */
    public static class ShareRecord {
        public final String platform;
        public final Platform.ShareParams params;

        ShareRecord(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }

    /** The platform with this name (one instance per name), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) {
                platforms.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform create(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return null;
    }

    static synchronized void record(String platform, Platform.ShareParams params) {
        shares.add(new ShareRecord(platform, params));
    }

    static synchronized boolean isClientInstalled(String platform) {
        return installedClients.contains(platform);
    }

    static synchronized String[] signInAccount(String platform) {
        return accounts.get(platform);
    }

    // Test hooks ----------------------------------------------------------------------------------

    /** Marks a platform's app as installed (or not). */
    public static synchronized void setClientInstalled(String platform, boolean installed) {
        if (installed) {
            installedClients.add(platform);
        } else {
            installedClients.remove(platform);
        }
    }

    /** The account a user would sign in with on that platform. */
    public static synchronized void setSignInAccount(String platform, String userId, String userName, String userIcon) {
        accounts.put(platform, new String[]{userId, userName, userIcon});
    }

    public static synchronized List<ShareRecord> getShareRecords() {
        return new ArrayList<>(shares);
    }

    /** Forgets shares, accounts, installed apps and sign-ins. */
    public static synchronized void reset() {
        platforms.clear();
        installedClients.clear();
        accounts.clear();
        shares.clear();
    }
}
