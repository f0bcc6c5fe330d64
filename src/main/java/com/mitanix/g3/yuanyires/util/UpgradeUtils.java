/*
 * Checks the server for a newer app version and, when one exists, shows a download dialog. check
 * sends the app type and Android ID, and turns a reply without a newer version into an error. For
 * a newer version it builds a download-only dialog whose cancel runs the InitData callback; forced
 * upgrades also finish the activity. On the error path, the callback continues start-up, or a
 * toast says the app is current when no callback was given.
 */
package com.mitanix.g3.yuanyires.util;

import android.app.Activity;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.yuanyires.meta.req.CheckReq;
import com.mitanix.g3.yuanyires.meta.resp.CheckResp;
import com.mitanix.g3.yuanyires.service.CommTask;

/**
 * 升级工具类
 */
public class UpgradeUtils {

    private UpgradeUtils() {
    }

    public static void check(Activity activity, int appType, InitData initData) {
        // The installed version code is compared with the reply both to decide whether a newer
        // version exists and whether the upgrade is forced.
        int code = AppUtils.getAppVersionCode();
        CheckReq req = new CheckReq();
        req.setAppType(appType);
        req.setDeviceInfo(DeviceUtils.getAndroidID());
        CommTask.check(req)
                .doOnNext(data -> {
                    if (!data.hasNewVersion(code)) {
                        throw new IllegalArgumentException("not new version");
                    }
                })
                .subscribe(new NetSubscriberProgress<CheckResp>() {
                    @Override
                    public void onNext(CheckResp data) {
                        super.onNext(data);
                        UIData uiData = UIData.create().setDownloadUrl(data.getUpdateUrl());
                        uiData.setTitle("发现新版本");
                        uiData.setContent(data.getNote());
                        DownloadBuilder builder = AllenVersionChecker
                                .getInstance()
                                .downloadOnly(uiData)
                                .setForceRedownload(true)
                                .setOnCancelListener(() -> {
                                    if (initData != null) {
                                        initData.initData();
                                    }
                                });
                        // For a forced upgrade, the force-update listener finishes the calling
                        // activity instead of letting the app continue.
                        if (data.isForceUpgrade(code)) {
                            builder.setForceUpdateListener(activity::finish);
                        }
                        builder.executeMission(activity);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (initData == null) {
                            CustomToast.shortShow("当前已是最新版本");
                        } else {
                            initData.initData();
                        }
                    }
                });
    }

    /**
     * Lets the caller resume its own start-up after the upgrade dialog is cancelled or no upgrade
     * is shown.
     */
    public interface InitData {
        void initData();
    }
}
