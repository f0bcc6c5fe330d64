/*
 * Shares text, links or a single image through ShareSDK platforms, and builds the ShareDialog that
 * lets a user pick a platform. The dialog builders fill a platform list, create the dialog, and
 * route the chosen item into showShareToUrl or showShareToImg, and both of those funnel into the
 * six-argument showShare. showShare assembles Platform.ShareParams, attaches a listener that
 * toasts success, failure or cancel, and starts the share. The platform lists come from one static
 * ArrayList that getPlatform and getJykPlatform clear and refill on each call.
 */
package com.mitanix.g3.jyk.patient.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mob.tools.utils.ResHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class ShareSDKUtil {


    /**
     * 调用分享工具，用于分享文字
     *
     * @param context    上下文
     * @param platform   分享的平台【如：SinaWeibo.NAME】
     * @param title      标题
     * @param comment    文本内容(要分享的内容 不包括url的文字信息)
     */
    public static void showShare(Context context, String platform, String title, String comment) {
        // Passes a null url and image path, so the share goes out as plain text.
        showShare(context, platform, title, comment, null, null);
    }

    /**
     * 调用分享工具，用于分享文字与链接
     *
     * @param context    上下文
     * @param platform   分享的平台【如：SinaWeibo.NAME】
     * @param title      标题
     * @param comment    文本内容(要分享的内容 不包括url的文字信息)
     * @param urlAddress 链接地址
     */
    public static void showShareToUrl(Context context, String platform, String title, String comment, String urlAddress) {
        // Passes a null image path, so the share is of webpage type when urlAddress is non-empty.
        showShare(context, platform, title, comment, urlAddress, null);
    }

    /**
     * 调用分享工具，用于分享图片
     *
     * @param context     上下文
     * @param platform    分享的平台【如：SinaWeibo.NAME】
     * @param title       标题
     * @param comment     文本内容(要分享的内容 不包括url的文字信息)
     * @param imagesPath  图片文件地址
     */
    public static void showShareToImg(Context context, String platform, String title, String comment, String imagesPath) {
        // Passes a null url. With a non-empty imagesPath the share becomes image-only, and
        // showShare discards the title and comment.
        showShare(context, platform, title, comment, null, imagesPath);
    }

    /**
     * 调用分享工具，用于分享图片、文字与链接
     *
     * @param context     上下文
     * @param platform    分享的平台【如：SinaWeibo.NAME】
     * @param title       标题
     * @param comment     文本内容(要分享的内容 不包括url的文字信息)
     * @param urlAddress  链接地址
     * @param imagesPath  图片文件地址
     */
    public static void showShareAll(Context context, String platform, String title, String comment, String urlAddress, String imagesPath) {
        // When both are given, the image path wins: showShare switches to SHARE_IMAGE after
        // setting the url, and clears title and text.
        showShare(context, platform, title, comment, urlAddress, imagesPath);
    }


    /**
     * 分享公共方法（包括文字、图片与链接）
     *
     * @param mContext      上下文
     * @param platformNameSina 分享的平台【如：SinaWeibo.NAME】
     * @param title         标题
     * @param comment       文本内容(要分享的内容 不包括url的文字信息)
     * @param urlAddress    链接地址
     * @param iconIconUrl   服务端附件url
     */
    public static Platform share(final Context mContext, String platformNameSina, final String title, final String comment, final String urlAddress, final String iconIconUrl) {

        // Unlike showShare, this variant shows no toast and sets no listener, and it sets the
        // image url from iconIconUrl unconditionally.
        Platform sinaWeibo = ShareSDK.getPlatform(platformNameSina);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_TEXT);
        shareParams.setTitle(title);
        // The share type starts as SHARE_TEXT and becomes SHARE_WEBPAGE only for a non-empty url.
        if (!TextUtils.isEmpty(urlAddress)) {
            shareParams.setUrl(urlAddress);
            shareParams.setTitleUrl(urlAddress); // 标题的超链接
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            // A millisecond timestamp parameter is added only to the copy of the url placed in the
            // text; the url and title url fields keep the unmodified address. Example: "page?id=5"
            // becomes "page?id=5&t=<millis>", and "page" becomes "page?t=<millis>".
            String encode = urlAddress;
            if (encode.contains("?")) {
                encode += "&t=" + DateTime.now().getMillis();
            } else {
                encode += "?t=" + DateTime.now().getMillis();
            }
            // Only Sina Weibo and short message get the stamped url in their text body. Other
            // platforms get the comment alone.
            if (TextUtils.equals(platformNameSina, SinaWeibo.NAME)) {
                shareParams.setText(comment + encode);
            } else if (TextUtils.equals(platformNameSina, ShortMessage.NAME)) {
                shareParams.setText(comment + encode);
            } else {
                shareParams.setText(comment);
            }
        } else {
            shareParams.setText(comment);
        }
        shareParams.setImageUrl(iconIconUrl);

        // SSOSetting(true) is applied just before share. The Platform returned is the one ShareSDK
        // gave for this name.
        sinaWeibo.SSOSetting(true);
        sinaWeibo.share(shareParams);

        return sinaWeibo;
    }
    /**
     * 分享公共方法（包括文字、图片与链接）
     *
     * @param mContext      上下文
     * @param platformNameSina 分享的平台【如：SinaWeibo.NAME】
     * @param title         标题
     * @param comment       文本内容(要分享的内容 不包括url的文字信息)
     * @param urlAddress    链接地址
     * @param imagesPath    图片文件地址
     */
    public static Platform showShare(final Context mContext, String platformNameSina, final String title, final String comment, final String urlAddress, final String imagesPath) {
        // The "sharing" toast is shown before anything else, even if the share later fails.
        ToastUtils.showShort("分享中");
        Platform platform = ShareSDK.getPlatform(platformNameSina);

        // Text and url are built the same way as in share().
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_TEXT);
        shareParams.setTitle(title);
        if (!TextUtils.isEmpty(urlAddress)) {
            shareParams.setUrl(urlAddress);
            shareParams.setTitleUrl(urlAddress); // 标题的超链接
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            String encode = urlAddress;
            if (encode.contains("?")) {
                encode += "&t=" + DateTime.now().getMillis();
            } else {
                encode += "?t=" + DateTime.now().getMillis();
            }
            if (TextUtils.equals(platformNameSina, SinaWeibo.NAME)) {
                shareParams.setText(comment + encode);
            } else if (TextUtils.equals(platformNameSina, ShortMessage.NAME)) {
                shareParams.setText(comment + encode);
            } else {
                shareParams.setText(comment);
            }
        } else {
            shareParams.setText(comment);
        }


        // A non-empty image path overrides what was set above: the type becomes SHARE_IMAGE and
        // title and text are nulled, while the url fields stay in the params.
        if (!TextUtils.isEmpty(imagesPath)) {
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImagePath(imagesPath);
            shareParams.setTitle(null);
            shareParams.setText(null);
        }

        // Each outcome is reported through showTip, which moves the toast onto the Android main
        // thread.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showTip("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showTip("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showTip("分享取消");
            }
        });
        platform.SSOSetting(true);
        platform.share(shareParams);

        return platform;
    }



    /**
     * Defaults to the three basic platforms, with no moments, no QZone and no SMS.
     */
    public static ShareDialog initShareDialog(Activity activity, String title, String text, String urlAddress) {
        return initShareDialog(activity, title, text, urlAddress, false, false);
    }

    public static ShareDialog initShareDialog(Activity activity, String title, String text, String urlAddress, boolean showAll) {
        return initShareDialog(activity, title, text, urlAddress, showAll, false);
    }

    public static ShareDialog initShareDialog(Activity activity, String title, String text, String urlAddress, boolean showAll, boolean showSms) {
        ArrayList<ShareDialog.PlatformItem> platformItems = getPlatform(activity, showAll, showSms);

        // The item list passed here is the shared static list, so a later getPlatform or
        // getJykPlatform call clears and refills the list this dialog was given.
        ShareDialog shareDialog = ShareDialog.getInstance(platformItems);
        shareDialog.setUrl(urlAddress);
        shareDialog.setText(text);

        // Whatever platform is chosen, SMS included, it receives title, text and url as a link
        // share through showShareToUrl.
        shareDialog.setOnNext(platformItem -> {

            if (TextUtils.equals(platformItem.getPlatformName(), ShortMessage.NAME)) {

                ShareSDKUtil.showShareToUrl(activity, platformItem.getPlatformName(), title, text, urlAddress);
            } else {
                ShareSDKUtil.showShareToUrl(activity, platformItem.getPlatformName(), title, text, urlAddress);
            }

        });
        return shareDialog;
    }

    /**
     * Observable.just emits at once on subscribe, and observeOn hands the toast to the main
     * thread, so this can be called from any thread.
     */
    private static void showTip(String str) {
        Observable.just(str)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s ->
                        ToastUtils.showShort(s));
    }


    /**
     * A single list reused by getPlatform and getJykPlatform. It is created lazily on first use,
     * then cleared on each later call and never replaced.
     */
    private static ArrayList<ShareDialog.PlatformItem> platformList;

    public static ArrayList<ShareDialog.PlatformItem> getPlatform(Context context) {
        return getPlatform(context, false, false);
    }

    /**
     * The order is fixed: WeChat, then moments when showAll, QQ, then QZone when showAll, Sina
     * Weibo, then SMS when showSms. Example: showAll=true and showSms=false give five items.
     */
    public static ArrayList<ShareDialog.PlatformItem> getPlatform(Context context, boolean showAll, boolean showSms) {
        if (platformList == null) {
            platformList = new ArrayList<>();
        } else {
            platformList.clear();
        }
        platformList.add(createPlatformItem(context, Wechat.NAME));
        if (showAll) {
            platformList.add(createPlatformItem(context, WechatMoments.NAME));
        }
        platformList.add(createPlatformItem(context, QQ.NAME));
        if (showAll) {
            platformList.add(createPlatformItem(context, QZone.NAME));
        }
        platformList.add(createPlatformItem(context, SinaWeibo.NAME));

        if (showSms) {
            platformList.add(createPlatformItem(context, ShortMessage.NAME));
        }

        return platformList;
    }

    /**
     * Maps a ShareSDK platform name to its dialog label and icon. Names outside the six handled
     * here yield null, and the list builders in this class pass only handled names.
     */
    public static ShareDialog.PlatformItem createPlatformItem(Context context, String name) {
        if (TextUtils.equals(Wechat.NAME, name)) {
            return new ShareDialog.PlatformItem(name, "微信", R.drawable.wechaticon);
        } else if (TextUtils.equals(WechatMoments.NAME, name)) {
            return new ShareDialog.PlatformItem(name, "朋友圈", R.drawable.circle_of_friendsicon);

        } else if (TextUtils.equals(SinaWeibo.NAME, name)) {
            return new ShareDialog.PlatformItem(name, "微博", R.drawable.micro_blogicon);
        } else if (TextUtils.equals(QQ.NAME, name)) {
            return new ShareDialog.PlatformItem(name, "QQ", R.drawable.qq_icon);
        } else if (TextUtils.equals(QZone.NAME, name)) {

            return new ShareDialog.PlatformItem(name, "QQ空间", R.drawable.qq_spaceicon);
        } else if (TextUtils.equals(ShortMessage.NAME, name)) {
            // SMS takes its bitmap resource id by name at runtime, using the prefix
            // "ssdk_oks_classic_" plus the platform name, with the whole string lower-cased.
            int resourceByReflect = ResHelper.getBitmapRes(context, ("ssdk_oks_classic_" + name).toLowerCase());
            return new ShareDialog.PlatformItem(name, "短信", resourceByReflect);
        } else {

            return null;
        }
    }

    /**
     * Offers only WeChat and moments, and shares the chosen one as a link.
     */
    public static ShareDialog initJykShareDialog(Activity activity, String title, String text, String urlAddress) {
        ArrayList<ShareDialog.PlatformItem> platformItems = getJykPlatform(activity);

        ShareDialog shareDialog = ShareDialog.getInstance(platformItems);
        shareDialog.setUrl(urlAddress);
        shareDialog.setText(text);

        shareDialog.setOnNext(platformItem -> {
            ShareSDKUtil.showShareToUrl(activity, platformItem.getPlatformName(), title, text, urlAddress);
        });
        return shareDialog;
    }
    public static ShareDialog initJykShareDialogImg(Activity activity, String title, String text, String imagePath) {
        ArrayList<ShareDialog.PlatformItem> platformItems = getJykPlatform(activity);

        ShareDialog shareDialog = ShareDialog.getInstance(platformItems);
        // The image path is handed to the dialog's setUrl, and the chosen platform gets an
        // image-only share, so showShare drops title and text.
        shareDialog.setUrl(imagePath);
        shareDialog.setText(text);


        shareDialog.setOnNext(platformItem -> {
                ShareSDKUtil.showShareToImg(activity, platformItem.getPlatformName(), title,text, imagePath);
        });
        return shareDialog;
    }


    /**
     * Refills the same static list as getPlatform, with just WeChat and moments.
     */
    public static ArrayList<ShareDialog.PlatformItem> getJykPlatform(Context context) {
        if (platformList == null) {
            platformList = new ArrayList<>();
        } else {
            platformList.clear();
        }
        platformList.add(createPlatformItem(context, Wechat.NAME));
        platformList.add(createPlatformItem(context, WechatMoments.NAME));
        return platformList;
    }

}
