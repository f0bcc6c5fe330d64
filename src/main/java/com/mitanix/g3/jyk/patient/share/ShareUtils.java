/*
 * Turns third-party login through the ShareSDK platform named by the caller into an RxJava
 * Observable that emits one UserInfo and completes, or else fails. If the platform already holds
 * valid authorization, the user fields are read straight from its PlatformDb. Otherwise a listener
 * is attached, authorization and a user-info request are started, and the listener's callbacks
 * feed the subscriber. removeAccount clears stored authorization for QQ, WeChat and Sina Weibo.
 */
package com.mitanix.g3.jyk.patient.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;

public class ShareUtils {

    /**
     * loginType is copied unchanged into UserInfo.logintype, and platformNameQq can be any
     * ShareSDK platform name, not only QQ.
     */
    public static Observable<UserInfo> create(String platformNameQq, String loginType) {
        return Observable.create(subscriber -> {
            Platform qq = ShareSDK.getPlatform(platformNameQq);
            // With valid stored auth, the value is emitted synchronously on subscribe: no listener
            // is set and no authorize call is made.
            if (qq.isAuthValid()) {
                PlatformDb db = qq.getDb();
                UserInfo userInfo = new UserInfo();
                userInfo.openid = db.getUserId();
                userInfo.nickname = db.getUserName();
                userInfo.avatarUrl = db.getUserIcon();
                userInfo.logintype = loginType;
                LogUtil.i("authorize", userInfo.toString());
                if (subscriber.isDisposed()) return;
                subscriber.onNext(userInfo);
                subscriber.onComplete();
                return;
            }
            if (qq.isClientValid()) {
                qq.SSOSetting(false);
            } else {
                qq.SSOSetting(true);
            }
            // The listener is attached before authorize and showUser are called, so it is in place
            // for their callbacks.
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Only the user-info action emits. A completion for any other action code is
                    // ignored and leaves the Observable open.
                    if (i == Platform.ACTION_USER_INFOR) {
                        PlatformDb db = platform.getDb();
                        UserInfo userInfo = new UserInfo();
                        userInfo.openid = db.getUserId();
                        userInfo.nickname = db.getUserName();
                        userInfo.avatarUrl = db.getUserIcon();
                        userInfo.logintype = loginType;
                        LogUtil.i(this, userInfo.toString());

                        if (subscriber.isDisposed()) return;
                        subscriber.onNext(userInfo);
                        subscriber.onComplete();
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (subscriber.isDisposed()) return;
                    subscriber.onError(throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    // A cancelled login is reported as an error with the message "cancel", so
                    // subscribers see it in their error handler rather than as an empty
                    // completion.
                    if (subscriber.isDisposed()) return;
                    subscriber.onError(new RuntimeException("cancel"));
                }
            });
            qq.authorize();
            qq.showUser(null);
        });
    }

    public static void removeAccount(){
        // Each of the three platforms is cleared only when it holds valid auth, and the true
        // argument is passed on to ShareSDK's removeAccount.
        Platform platformNameQq = ShareSDK.getPlatform(QQ.NAME);
        if (platformNameQq.isAuthValid()) {
            platformNameQq.removeAccount(true);
        }
        Platform platformNameWechat = ShareSDK.getPlatform(Wechat.NAME);
        if (platformNameWechat.isAuthValid()) {
            platformNameWechat.removeAccount(true);
        }
        Platform platformNameWb = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platformNameWb.isAuthValid()) {
            platformNameWb.removeAccount(true);
        }
    }
}
