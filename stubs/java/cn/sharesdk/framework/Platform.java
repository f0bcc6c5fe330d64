// Stand-in for ShareSDK (cn.sharesdk.*, Mob): it is distributed only through Mob's own repository and is
// not served here, and the social apps and their sign-in services cannot run. Shares are recorded and
// reported as completed; sign-in succeeds only with an account a test provides (see ShareSDK).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mitanix.g3.stubs.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.HashMap;

/**
 * One social platform. Results reach the listener on the main looper.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;


    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /**
     * What is shared. Only the fields the app sets.
     */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    public abstract String getName();

    /** Whether the platform's app answers a share through the caller's WeChat entry activity. */
    protected boolean answersThroughWeChat() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** true: sign in through the web page instead of the platform's app. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public boolean isSSODisable() {
        return ssoDisabled;
    }

    /** Whether the platform's app is installed (only when a test says so). */
    public boolean isClientValid() {
        return ShareSDK.isClientInstalled(getName());
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Records the share and reports it completed. */
    public void share(final ShareParams params) {
        ShareSDK.record(getName(), params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
                if (answersThroughWeChat()) {
                    // The WeChat app returns to the calling app's WXEntryActivity after sharing.
                    Context context = WeChatApp.applicationContext();
                    if (context != null) {
                        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        resp.transaction = String.valueOf(System.currentTimeMillis());
                        WeChatApp.deliver(context, WeChatApp.ENTRY_ACTIVITY, resp);
                    }
                }
            }
        });
    }

    /**
     * Signs in with the account a test set for this platform; without one the sign-in page is
     * left, which reports as cancelled.
     */
    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signIn()) {
                    if (listener != null) {
                        listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                    }
                } else if (listener != null) {
                    listener.onCancel(Platform.this, ACTION_AUTHORIZING);
                }
            }
        });
    }

    /** Reports the signed-in user's profile, signing in first when needed. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAuthValid() && !signIn()) {
                    if (listener != null) {
                        listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                HashMap<String, Object> user = new HashMap<>();
                user.put("id", db.getUserId());
                user.put("nickname", db.getUserName());
                user.put("icon", db.getUserIcon());
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    private boolean signIn() {
        String[] account = ShareSDK.signInAccount(getName());
        if (account == null) {
            return false;
        }
        db.put(account[0], account[1], account[2]);
        return true;
    }
}
