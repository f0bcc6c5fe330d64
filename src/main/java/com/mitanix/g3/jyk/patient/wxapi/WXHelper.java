/*
 * Creates OpenSDK API objects bound to Constants.WECHAT_APP_ID and launches the shop mini program
 * through them. getApi both creates and registers, so the entry activities and launchMiniProgram
 * always work with a registered object. registerApp only registers. Mini program pages come from
 * string resources: either the home path, or the product path with the product id appended.
 */
package com.mitanix.g3.jyk.patient.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitanix.g3.Constants;
import com.mitanix.g3.jyk.patient.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat OpenSDK access with the app's WeChat app id (Constants.WECHAT_APP_ID, set by
 * YConfig.init), and the jump into the shop mini program.
 */
public class WXHelper {

    private WXHelper() {
    }

    /** An OpenSDK API object registered with the app id. */
    public static IWXAPI getApi(Context context) {
        // The application context is used so the API object holds no reference to an activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WECHAT_APP_ID, false);
        // Registering here means getApi does not depend on registerApp having been called at
        // start-up.
        api.registerApp(Constants.WECHAT_APP_ID);
        return api;
    }

    /** Registers the app with WeChat (done at start-up); false when WeChat is not installed. */
    public static boolean registerApp(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WECHAT_APP_ID, false);
        return api.registerApp(Constants.WECHAT_APP_ID);
    }

    /** Opens the shop mini program on its home page. */
    public static void gotoWXMiniProgram(Context context) {
        launchMiniProgram(context, context.getString(R.string.hosts_wx_mini_program_home));
    }

    /** Opens the product's page in the shop mini program. */
    public static void gotoWXMiniProgram(Context context, String productId) {
        // A null or empty id falls back to the home page instead of building a product path with
        // nothing appended.
        if (TextUtils.isEmpty(productId)) {
            gotoWXMiniProgram(context);
            return;
        }
        // The id is concatenated without encoding, so it must already be valid inside a mini
        // program path.
        launchMiniProgram(context, context.getString(R.string.hosts_wx_mini_program_product) + productId);
    }

    private static void launchMiniProgram(Context context, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = context.getString(R.string.hosts_wx_mini_program_username);
        req.path = path;
        // Only the released mini program is opened, never a development or trial build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        IWXAPI api = getApi(context);
        // Without WeChat the request has nowhere to go; sendReq also fails when WeChat is too old
        // to open mini programs.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(context, R.string.hosts_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
