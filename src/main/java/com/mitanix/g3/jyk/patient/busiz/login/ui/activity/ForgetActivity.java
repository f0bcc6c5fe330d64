/*
 * Offers two separate actions. sendCode asks for an SMS code for the typed phone. submit checks
 * the four fields and calls LoginTask.forgetpsw. The code request is bound to the activity
 * lifecycle and disables its button while it runs. The reset shows loading, then closes the screen
 * on success or shows the server message on failure.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.ForgetpswReq;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Resets a forgotten password: phone number, SMS code and the new password (entered twice). The
 * password is sent MD5'd, as the login screen does. On success the screen closes back to login.
 */
public class ForgetActivity extends BaseToolBarActivity {

    EditText phoneEt;
    EditText codeEt;
    EditText passwdEt;
    EditText passwdAgainEt;
    Button sendCodeBtn;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_forget_aty);
        setTitle("找回密码");
        phoneEt = findViewById(R.id.pat_phone_et);
        codeEt = findViewById(R.id.pat_code_et);
        passwdEt = findViewById(R.id.pat_passwd_et);
        passwdAgainEt = findViewById(R.id.pat_passwd_again_et);
        sendCodeBtn = findViewById(R.id.pat_send_code_btn);
        submitBtn = findViewById(R.id.pat_submit_btn);
        sendCodeBtn.setOnClickListener(v -> sendCode());
        submitBtn.setOnClickListener(v -> submit());
    }

    private void sendCode() {
        // The phone is trimmed, so surrounding spaces are not sent, and a blank entry is refused
        // before any request.
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.shortShow("请输入手机号码");
            return;
        }
        // Disabled so that repeated taps cannot send more codes while a request is pending; both
        // outcomes enable the button again.
        sendCodeBtn.setEnabled(false);
        CommTask.sendMsg(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    ResponseYY resp = o;
                    sendCodeBtn.setEnabled(true);
                    // A resCode of "200" counts as sent; any other code shows resMsg instead.
                    CustomToast.shortShow(TextUtils.equals("200", resp.resCode) ? "验证码已发送" : resp.resMsg);
                }, throwable -> {
                    sendCodeBtn.setEnabled(true);
                    CustomToast.shortShow("验证码发送失败");
                });
    }

    private void submit() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Phone and code are trimmed, but the password is taken as typed, so spaces are part of it
        // and count toward its length.
        String passwd = passwdEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.shortShow("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.shortShow("请输入验证码");
            return;
        }
        // A 5-character password is refused here; 6 or more passes on to the match check.
        if (passwd.length() < 6) {
            CustomToast.shortShow("请输入至少6位密码");
            return;
        }
        if (!passwd.equals(passwdAgainEt.getText().toString())) {
            CustomToast.shortShow("两次输入的密码不一致");
            return;
        }
        ForgetpswReq req = new ForgetpswReq();
        req.phonenum = phone;
        req.smsCode = code;
        // Only the password is hashed (lowercase MD5); the phone and the SMS code are sent as
        // entered.
        req.password = Md5Util.md5(passwd).toLowerCase();
        showLoading("提交中...");
        LoginTask.forgetpsw(req).subscribe(new NetSubscriber<NullResp>() {
            @Override
            public void onNext(NullResp nullResp) {
                hideLoading();
                CustomToast.shortShow("密码已重置，请重新登录");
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
