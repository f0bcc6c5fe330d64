/*
 * Settings screen that shows the cache size, app version and a push-notification switch. It
 * handles taps for clearing the cache, about, version check, logout, the backend URL editor, the
 * privacy policy and the user agreement. Subclasses supply appType, which picks doctor or patient
 * routes and the agreement type, and logout. The "key_route" extra sets the page that logout
 * navigates to. The URL editor returns through onActivityResult with request code 1485, which
 * replaces and persists Config.URL.
 */
package com.mitanix.g3.yuanyires.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.cache.LCIMProfileCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Config;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.CommEditAty;
import com.mitanix.g3.yuanyires.ProtocolAty;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.util.UpgradeUtils;
import com.tencent.bugly.beta.Beta;

public abstract class SettingsActivity extends BaseToolBarActivity {
    @BindView(R2.id.notify_stv)
    SuperTextView notifyStv;
    @BindView(R2.id.clear_stv)
    SuperTextView clearStv;
    @BindView(R2.id.about_stv)
    SuperTextView aboutStv;
    @BindView(R2.id.app_setting)
    SuperTextView appSetting;
    @BindView(R2.id.app_url)
    SuperTextView appUrl;
    @BindView(R2.id.logout_stv)
    SuperButton logoutStv;

    /**
     * Default login route; replaced only by a non-empty "key_route" extra.
     */
    private String routePath = "/doctor/doctor_login";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_aty);
        ButterKnife.bind(this);
        setTitle("设置");
        String path = getIntent().getStringExtra("key_route");
        if (!TextUtils.isEmpty(path)) {
            routePath = path;
        }
        initView();
        // Hidden after initView, so the backend URL entry is not shown.
        appUrl.setVisibility(View.GONE);
    }

    private void initView() {
        //缓存
        String fileCacheSize = FileUtil.getCacheSize();
        // The size is shown with an "M" suffix appended.
        clearStv.setRightString(fileCacheSize + "M");
        View view = findViewById(R.id.app_changepsw);
        // The change-password row may be missing from the layout, hence the null check.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // appType 1 opens the doctor route; any other value opens the patient route.
                    if (appType() == 1) {
                        ARouter.getInstance().build("/doctor/changepsw")
                                .navigation(getContext());
                    } else {
                        ARouter.getInstance().build("/patient/changepsw")
                                .navigation(getContext());
                    }
                }
            });
        }
        //通知
        boolean openNotify = SysSharePres.getInstance().getBoolean("open_notify", true);
        // The switch defaults to on when "open_notify" was never stored.
        notifyStv.setCbChecked(openNotify);
        notifyStv.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //需要记住
                SysSharePres.getInstance().putBoolean("open_notify", isChecked);
                // The choice is saved first. Turning it on resumes push only if it was stopped,
                // and turning it off stops push.
                if (isChecked) {//注册了
                    if (JPushInterface.isPushStopped(getContext())) {
                        JPushInterface.resumePush(getContext());
                    }
                } else {//注销了
                    JPushInterface.stopPush(getContext());
                }
            }
        });
        appSetting.setRightString(AppUtils.getAppVersionName());
    }

    @OnClick({R2.id.notify_stv, R2.id.clear_stv, R2.id.about_stv, R2.id.app_setting,
            R2.id.app_url, R2.id.logout_stv,R2.id.license_stv,R2.id.agreement_stv})
    public void onViewClicked(View view) {
        Intent intent;
        int i = view.getId();
        // Tapping this row does nothing; the checkbox listener in initView handles the switch.
        if (i == R.id.notify_stv) {
        } else if (i == R.id.clear_stv) {//缓存
            // The dialog reads the cache size again, so it shows the current value rather than the
            // one in the row.
            DialogUtil.dialogForConfirm(SettingsActivity.this, "清除缓存", "缓存大小：" + FileUtil.getCacheSize() + "M",
                    "清除", "取消", (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The profile cache is cleared either way, but the row shows "0M"
                                // only when deleteCache reports success.
                                LCIMProfileCache.getInstance().clear();
                                if (FileUtil.deleteCache()) {
                                    clearStv.setRightString("0M");
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                        }
                    });
        } else if (i == R.id.about_stv) {//关于我们
            intent = new Intent(this, AboutUsAty.class);
            startActivity(intent);

        } else if (i == R.id.app_setting) {//检测app版本
            // The Bugly check runs only when the channel metadata is "dev"; UpgradeUtils.check
            // runs in every case.
            if (TextUtils.equals(MetaDataUtils.getMetaDataInApp("JPUSH_CHANNEL"), "dev")) {
                Beta.checkUpgrade();
            }
            UpgradeUtils.check(this, appType(), null);
        } else if (i == R.id.logout_stv) {//退出登录
            DialogUtil.dialogForConfirm(SettingsActivity.this, "退出", "是否退出当前登录", "退出", "取消"
                    , (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The push alias is removed first. Then the route opens with the
                                // "relogin" action and new-task plus clear-task flags, so the old
                                // activity stack is dropped. After that the stored "id" is removed
                                // and the subclass's logout runs.
                                JPushInterface.deleteAlias(getApplicationContext(), 1);
                                ARouter.getInstance()
                                        .build(routePath)
                                        .withAction("relogin")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation(SettingsActivity.this);
                                SysSharePres.getInstance().remove("id");
                                logout();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                        }
                    });

        } else if (i == R.id.app_url) {
            // Request code 1485 must match the check in onActivityResult; the editor starts with
            // the current URL.
            startActivityForResult(new Intent(SettingsActivity.this, CommEditAty.class)
                            .putExtra("title", "更换后台URL")
                            .putExtra("content", Config.URL),
                    1485);
        } else if (i == R.id.license_stv) {//隐私政策
            // Type "3" is the privacy policy, while the agreement below passes appType as its
            // type, both under the "tile" key.
            Intent intent1 = new Intent(getContext(), ProtocolAty.class)
                    .putExtra("type", "3").putExtra("tile", "隐私政策");
            startActivity(intent1);
        } else if (i == R.id.agreement_stv) {//用户协议
            Intent intent1 = new Intent(getContext(), ProtocolAty.class)
                    .putExtra("type", String.valueOf(appType())).putExtra("tile", "用户协议");
            startActivity(intent1);
        }
    }

    public abstract void logout();

    public abstract int appType();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces the URL; a cancel keeps the current one.
        if (requestCode == 1485 && resultCode == RESULT_OK && data != null) {
            String url = data.getStringExtra("result");
            // The new URL takes effect in memory at once and is saved under "url".
            Config.URL = url;
            SysSharePres.getInstance().putString("url", Config.URL);
        }
    }
}
