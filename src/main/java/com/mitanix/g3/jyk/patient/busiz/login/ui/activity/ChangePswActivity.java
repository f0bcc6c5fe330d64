/*
 * Checks the three fields locally and stops at the first problem. It then hashes both passwords
 * and calls PasswordTask.changepsw with the session uid. On success it routes to home with the
 * "changepsw" action and closes this page. On failure loading is hidden and the page stays open
 * for another try.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.ChangePswReq;
import com.mitanix.g3.yuanyires.service.PasswordTask;

/**
 * The "/patient/changepsw" page, opened from the settings screen (app_changepsw): the current
 * password and the new one (entered twice), sent MD5'd as the login screen does. Once changed, the
 * "/patient/home" route with action "changepsw" closes the main screen and opens the login screen,
 * where the new password is to be entered.
 */
public class ChangePswActivity extends BaseToolBarActivity {

    EditText oldPasswdEt;
    EditText passwdEt;
    EditText passwdAgainEt;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_changepsw_aty);
        setTitle("修改密码");
        oldPasswdEt = findViewById(R.id.pat_old_passwd_et);
        passwdEt = findViewById(R.id.pat_passwd_et);
        passwdAgainEt = findViewById(R.id.pat_passwd_again_et);
        submitBtn = findViewById(R.id.pat_submit_btn);
        submitBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        String oldPasswd = oldPasswdEt.getText().toString();
        String passwd = passwdEt.getText().toString();
        // Only the new password has a length rule: at least 6 characters, so "12345" is refused
        // and "123456" passes on to the match check.
        if (TextUtils.isEmpty(oldPasswd)) {
            CustomToast.shortShow("请输入原密码");
            return;
        }
        if (passwd.length() < 6) {
            CustomToast.shortShow("请输入至少6位密码");
            return;
        }
        // The repeat must match exactly; neither password field is trimmed, so spaces count.
        if (!passwd.equals(passwdAgainEt.getText().toString())) {
            CustomToast.shortShow("两次输入的密码不一致");
            return;
        }
        ChangePswReq req = new ChangePswReq();
        req.uid = SessionYY.getUid();
        // Both passwords are hashed and lowercased the same way, so the server compares lowercase
        // hex digests whatever case Md5Util returns.
        req.oldPassword = Md5Util.md5(oldPasswd).toLowerCase();
        req.password = Md5Util.md5(passwd).toLowerCase();
        showLoading("提交中...");
        PasswordTask.changepsw(req).subscribe(new NetSubscriber<NullResp>() {
            @Override
            public void onNext(NullResp nullResp) {
                hideLoading();
                CustomToast.shortShow("密码已修改，请重新登录");
                // This activity is passed as the navigation context, and the route starts before
                // finish closes the page.
                ARouter.getInstance()
                        .build("/patient/home")
                        .withAction("changepsw")
                        .navigation(ChangePswActivity.this);
                finish();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                hideLoading();
            }
        });
    }
}
