/*
 * Application subclass that sets up logging, routing, WeChat registration and image loading at
 * launch, and offers getContext() to code without a context.
 */
package com.mitanix.g3;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mitanix.g3.jyk.patient.PatientRoutes;
import com.mitanix.g3.jyk.patient.wxapi.WXHelper;
import com.mitanix.g3.yuanyires.YConfig;
import com.mitanix.g3.yuanyires.util.ActivityManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app's Application: sets up what the code reads at start.
 */
public class G3Application extends WApplication {

    public static Context getContext() {
        return getSingleton();
    }

    @Override
    public void onCreate() {
        // Runs first so the singleton is set and getContext() already returns this application
        // during the setup steps below.
        super.onCreate();
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        YConfig.init();
        ActivityManager.getInstance().register(this);
        ARouter.init(this);
        PatientRoutes.register();
        WXHelper.registerApp(this);
        Fresco.initialize(this);
    }
}
