// Stand-in for the WeChat app itself (com.tencent.mm), which cannot be installed here. The served OpenSDK
// (com.tencent.mm.opensdk) is used for real; this class only plays the app's side of the protocol: it
// answers a request by sending the response back to the calling app's wxapi entry activity through the
// OpenSDK's own message channel (MMessageActV2), the way the real WeChat app returns to the caller.
// install() puts it on the phone: the package the OpenSDK looks for and the provider through which the
// OpenSDK hands WeChat a mini program launch (WXLaunchMiniProgram.Req).
package com.mitanix.g3.stubs.wechat;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Sends WeChat responses back to the app.
 */
public final class WeChatApp {
    /** Entry activity for login and share answers. */
    public static final String ENTRY_ACTIVITY = ".wxapi.WXEntryActivity";
    /** Entry activity for payment answers. */
    public static final String PAY_ENTRY_ACTIVITY = ".wxapi.WXPayEntryActivity";

    private static final String TOKEN = "com.tencent.mm.openapi.token";
    private static final String PACKAGE = "com.tencent.mm";
    private static final String PROVIDER = "com.tencent.mm.sdk.comm.provider";

    private static WXLaunchMiniProgram.Req lastMiniProgram;

    private WeChatApp() {
    }

    /**
     * Delivers resp to the app's entry activity (package + entryActivity). Returns false when the
     * app has no such activity.
     */
    public static boolean deliver(Context context, String entryActivity, BaseResp resp) {
        String pkg = context.getPackageName();
        String target = pkg + entryActivity;
        Intent probe = new Intent().setClassName(pkg, target);
        if (context.getPackageManager().resolveActivity(probe, 0) == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The key the OpenSDK checks to accept an intent as coming from WeChat.
        bundle.putString("wx_token_key", TOKEN);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pkg;
        args.targetClassName = target;
        args.token = TOKEN;
        args.content = "weixin://sendresp?appid=" + pkg;
        args.bundle = bundle;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        return MMessageActV2.send(context, args);
    }

    /**
     * The WeChat user approves the app's sign-in ("snsapi_userinfo"): WeChat returns a one-time
     * authorisation code to the app's WXEntryActivity, which the app's backend exchanges for that
     * WeChat user (the backend stand-in knows the codes of its wxCode table).
     */
    public static boolean approveSignIn(Context context, String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = authCode;
        // The state is fixed here rather than echoed from the app's SendAuth.Req, whereas WeChat
        // returns in the response the same state the app sent.
        resp.state = "wechat_sdk_login";
        resp.lang = "zh_CN";
        resp.country = "CN";
        return deliver(context, ENTRY_ACTIVITY, resp);
    }

    /**
     * Installs WeChat on the (Robolectric) phone: its package, found by the OpenSDK's
     * isWXAppInstalled, and its provider, which takes the OpenSDK's requests.
     */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        synchronized (WeChatApp.class) {
            lastMiniProgram = null;
        }
        try {
            Object pm = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class)
                    .invoke(null, context.getPackageManager());
            pm.getClass().getMethod("installPackage", PackageInfo.class).invoke(pm, info);
            Class.forName("org.robolectric.Robolectric").getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, Provider.class, PROVIDER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WeChat can only be installed under Robolectric", e);
        }
    }

    /** The mini program WeChat last opened (its userName and path), or null. */
    public static synchronized WXLaunchMiniProgram.Req getLastMiniProgram() {
        return lastMiniProgram;
    }

    /**
     * WeChat's provider. For launchWXMiniprogram (selection args: app id, userName, path, type,
     * extData) it opens the mini program and, when the user comes back, answers the app's
     * WXEntryActivity with a WXLaunchMiniProgram.Resp, as WeChat does.
     */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("launchWXMiniprogram".equals(uri.getLastPathSegment()) && args != null && args.length >= 4) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = args[1];
                req.path = args[2];
                req.miniprogramType = Integer.parseInt(args[3]);
                req.extData = args.length > 4 ? args[4] : null;
                synchronized (WeChatApp.class) {
                    lastMiniProgram = req;
                }
                final Context app = getContext().getApplicationContext();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
                        // The answer is posted for the next main-loop turn, with only ERR_OK and
                        // no extMsg, whereas WeChat answers when the user leaves the mini program
                        // and can carry data from it.
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        deliver(app, ENTRY_ACTIVITY, resp);
                    }
                });
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The running application, for stand-ins whose library API gives them no context (the real
     * libraries get it at initialisation).
     */
    public static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
