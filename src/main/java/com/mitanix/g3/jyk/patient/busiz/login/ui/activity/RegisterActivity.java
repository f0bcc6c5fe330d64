/*
 * onCreate binds the views and pre-fills the phone from the intent; sendCode and register are the
 * two actions. register checks the fields and builds a RegisterReq from the form, any WeChat
 * extras in the launching intent and LocationUtils.city, then calls LoginTask.register. On success
 * it saves the user, resets the request header and replaces the whole task with the main screen.
 * On failure it hides loading and shows the message.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.RegisterReq;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.mitanix.g3.yuanyires.util.LocationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registers a new account with phone number, SMS code and password. Opened from the login screen
 * (button, the "not registered" dialog with "extra_phone_number", or an unbound WeChat login with
 * "openid"/"unionid"/"nickname"/"avatar_url", which are bound to the new account). On success the
 * user is stored in the session and the main screen opens on a fresh task.
 */
public class RegisterActivity extends BaseToolBarActivity {

    EditText phoneEt;
    EditText codeEt;
    EditText passwdEt;
    Button sendCodeBtn;
    Button registerBtn;
    CheckBox licenseCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_register_aty);
        setTitle("注册");
        phoneEt = findViewById(R.id.pat_phone_et);
        codeEt = findViewById(R.id.pat_code_et);
        passwdEt = findViewById(R.id.pat_passwd_et);
        sendCodeBtn = findViewById(R.id.pat_send_code_btn);
        registerBtn = findViewById(R.id.pat_submit_btn);
        licenseCb = findViewById(R.id.pat_license_cb);

        // The phone is only pre-filled; the user can still edit it, and without the extra the
        // field stays empty.
        String phone = getIntent().getStringExtra("extra_phone_number");
        if (phone != null) {
            phoneEt.setText(phone);
        }
        sendCodeBtn.setOnClickListener(v -> sendCode());
        registerBtn.setOnClickListener(v -> register());
    }

    private void sendCode() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.shortShow("请输入手机号码");
            return;
        }
        // Disabled until the answer or the error arrives, so a second tap cannot request another
        // code in the meantime.
        sendCodeBtn.setEnabled(false);
        CommTask.sendMsg(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    ResponseYY resp = o;
                    sendCodeBtn.setEnabled(true);
                    CustomToast.shortShow(TextUtils.equals("200", resp.resCode) ? "验证码已发送" : resp.resMsg);
                }, throwable -> {
                    sendCodeBtn.setEnabled(true);
                    CustomToast.shortShow("验证码发送失败");
                });
    }

    private void register() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String passwd = passwdEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.shortShow("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.shortShow("请输入验证码");
            return;
        }
        if (passwd.length() < 6) {
            CustomToast.shortShow("请输入至少6位密码");
            return;
        }
        // The agreement box is checked last, after the field checks, and its warning uses the long
        // toast.
        if (!licenseCb.isChecked()) {
            CustomToast.longShow("请先同意勾选协议");
            return;
        }
        RegisterReq req = new RegisterReq();
        req.phonenum = phone;
        req.smsCode = code;
        req.password = Md5Util.md5(passwd).toLowerCase();
        // The city is read when the user submits, from whatever LocationUtils holds at that
        // moment.
        req.location = LocationUtils.city;
        Intent intent = getIntent();
        // For a plain registration these extras are absent and the fields stay null; after an
        // unbound WeChat login they carry the ids that bind the new account.
        req.openid = intent.getStringExtra("openid");
        req.unionid = intent.getStringExtra("unionid");
        req.nickname = intent.getStringExtra("nickname");
        req.avatar_url = intent.getStringExtra("avatar_url");

        showLoading("注册中...");
        LoginTask.register(req).subscribe(new NetSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                hideLoading();
                // Saved first and then the header is reset, the same order the login presenter
                // uses, so the main screen's first requests carry the new user.
                SessionYY.saveInfo(userInfo);
                RequestHeader.getInstance().reset();
                Intent toMain = new Intent(RegisterActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes the login and register screens from the back
                // stack, so Back from the main screen does not return here.
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);
                finish();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                hideLoading();
                showMessage(msg);
            }
        });
    }
}
