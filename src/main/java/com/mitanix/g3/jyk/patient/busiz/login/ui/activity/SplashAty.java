/*
 * The base class calls gotoNext when it is done. gotoNext sends the user to login unless both a
 * uid and a token are stored. Otherwise it asks infoQuery for the current profile. A fresh profile
 * is saved and the home route opens with the forwarded push message; any error from that query
 * falls back to the login screen.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.yuanyires.jyk.login.AbSplashActivity;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.service.LoginTask;

/**
 * The launcher. After the base class's update check and data sync, a saved user is refreshed
 * and taken to the main screen; anyone else goes to the login screen. A push message handed in
 * as msg_key is passed on to the main screen.
 */
public class SplashAty extends AbSplashActivity {

    private static final String MSG_KEY = "msg_key";

    @Override
    public void gotoNext(boolean isFirstLaunch) {
        String uid = SessionYY.getUid();
        // Both values must be present; a stored uid without a token still goes to the login
        // screen.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(SessionYY.getToken())) {
            toLogin();
            return;
        }
        LoginTask.infoQuery(uid).subscribe(new NetSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                SessionYY.saveInfo(userInfo);
                // Null when no push message came with the launch; it is passed on to the home
                // route either way.
                Parcelable msg = getIntent().getParcelableExtra(MSG_KEY);
                ARouter.getInstance().build("/patient/home")
                        .withParcelable(MSG_KEY, msg)
                        .navigation(SplashAty.this);
                finish();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // Any failure of the profile query, including a rejected token, ends on the login
                // screen instead of the main one.
                toLogin();
            }
        });
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginMainActivity.class));
        finish();
    }

    @Override
    public int appType() {
        return 2;
    }

    @Override
    public String getVersionName() {
        // Read from the installed package when the base class asks for it.
        return AppUtils.getAppVersionName();
    }
}
