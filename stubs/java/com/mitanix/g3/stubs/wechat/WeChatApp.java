// Stand-in for the WeChat app itself (com.tencent.mm), which cannot be installed here. The served OpenSDK
// (com.tencent.mm.opensdk) is used for real; this class only plays the app's side of the protocol: it
// answers a request by sending the response back to the calling app's wxapi entry activity through the
// OpenSDK's own message channel (MMessageActV2), the way the real WeChat app returns to the caller.
package com.mitanix.g3.stubs.wechat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
        resp.state = "wechat_sdk_login";
        resp.lang = "zh_CN";
        resp.country = "CN";
        return deliver(context, ENTRY_ACTIVITY, resp);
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
