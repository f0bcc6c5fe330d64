/*
 * Runs a login screen with two modes, SMS code and password, switched by tapping the two tab
 * labels. The loginSms flag records which mode is showing, and it decides which fields login()
 * reads and which presenter call it makes. onCreate binds the views and pre-fills both phone
 * fields from the session user. It then attaches the field watchers, opens in SMS mode and, on
 * first launch, shows a consent dialog. Server outcomes arrive through the LoginPresenter.View
 * callbacks, and a WeChat auth bundle delivered through onNewIntent becomes a presenter login.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.presenter.LoginPresenter;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CounterView;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.ProtocolAty;
import com.mitanix.g3.yuanyires.YConfig;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.mitanix.g3.yuanyires.meta.req.LoginReq;
import com.mitanix.g3.yuanyires.meta.req.WeixinLoginReq;
import com.mitanix.g3.yuanyires.ui.text.OnCheckedChangePswListener;
import com.mitanix.g3.yuanyires.ui.text.OnTouchRightClearListener;
import com.mitanix.g3.yuanyires.ui.text.TextCheckWatcher;
import com.mitanix.g3.yuanyires.util.LocationUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginMainActivity extends BaseToolBarActivity implements LoginPresenter.View {

    /**
     * The presenter is built with this activity as its view, so toMain, gotoRegister and
     * showMessage are called back on this instance.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);


    /**
     * Each of these codes tags one TextCheckWatcher, so the shared inputChecker knows which field
     * changed. They must stay distinct, because its switch pairs phone with SMS code and account
     * with password.
     */
    private static final int PHONE_CODE = 0;
    private static final int SMS_CODE = 1;
    private static final int ACCOUNT_CODE = 2;
    private static final int PASSWD_CODE = 3;

    @BindView(R.id.sms_login)
    TextView smsLoginTv;//短信登录
    @BindView(R.id.account_login)
    TextView accountLoginTv;//密码登录
    @BindView(R.id.sms_login_underline)
    View smsLoginUnderlineView;
    @BindView(R.id.account_login_underline)
    View accountLoginUnderlineView;
    @BindView(R.id.phone_number)
    EditText phoneNumberEt;
    @BindView(R.id.sms_code)
    EditText smsCodeEt;
    @BindView(R.id.counter_btn)
    CounterView counterBtn;

    @BindView(R.id.account)
    EditText accountEt;
    @BindView(R.id.passwd)
    EditText passwdEt;
    @BindView(R.id.psw_status)
    CheckBox passwdStatusCb;

    @BindView(R.id.login_btn)
    com.allen.library.SuperButton loginBtn;
    @BindView(R.id.sms_layout)
    View smsLayout;
    @BindView(R.id.account_layout)
    View accountLayout;
    @BindView(R.id.license_cb)
    CheckBox licenseCb;

    /**
     * Only showSms writes this flag. login and showMessage read it through getLoginSms.
     */
    private boolean loginSms = true;//默认：短信登陆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyk_login_main_aty, -1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must follow setContentView so the views exist; every @BindView field is null
        // before this call.
        ButterKnife.bind(this);
        setTitle("");
        setNavigationIcon(0);
        Log.i("TAG",getResources().getDisplayMetrics().toString());
        // Both the phone field and the account field get the same stored number, so either mode
        // starts filled. A null phonenum becomes an empty string.
        if (SessionYY.userInfo != null) {
            String phone = SessionYY.userInfo.phonenum;
            accountEt.setText(phone == null ? "" : phone);
            phoneNumberEt.setText(phone == null ? "" : phone);
        }

        // The watchers are attached before showSms(true) picks the first mode and sets the button
        // state from the current text.
        initLoginView();
        showSms(true);

        linceDialog();
    }

    /**
     * Shows the agreement dialog only while the "firstlicense" flag is false. The flag is set
     * before showing, so later launches skip the dialog. Declining resets the flag and closes this
     * screen, so the question returns next time. The dialog is not cancelable, so the user must
     * pick one of the two buttons.
     */
    private void linceDialog() {
        if (SysSharePres.getInstance().getBoolean("firstlicense", false)) {
            return;
        }
        SysSharePres.getInstance().putBoolean("firstlicense", true);
        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append("请你务必审慎阅读、充分理解\"用户协议\"和\"隐私政策\"各条款,")
                .append("包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需")
                .append("要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、")
                .append("变更、删除个人信息并管理你的授权。你可阅读");
        // The length is taken before and after each append, so each ClickableSpan covers exactly
        // the bracketed title. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended later out of the
        // span.
        int start1=spb.length();
        spb.append("《用户协议》");
        int end1=spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Type "2" opens the user agreement. The "tile" extra key is used exactly as
                // written.
                startActivity(
                        new Intent(getContext(), ProtocolAty.class)
                                .putExtra("type", "2")
                                .putExtra("tile", "用户协议")
                );
            }
        },start1,end1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append("和");
        int start2=spb.length();
        spb.append("《隐私政策》");
        int end2=spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Type "3" opens the privacy policy, the same extras the license_tv click sends.
                startActivity(
                        new Intent(getContext(), ProtocolAty.class)
                                .putExtra("type", "3")
                                .putExtra("tile", "隐私政策")
                );
            }
        },start2,end2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append("了解详细信息。如你同意，请点击同意开始接受我们的服务。");
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("用户协议和隐私政策")
                .content(spb)
                .positiveText("同意")
                .negativeText("暂不使用")
                .onNegative(
                        (dia, which) -> {
                            SysSharePres.getInstance().putBoolean("firstlicense", false);
                            finish();
                        }
                )
                .cancelable(false)
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This is the only call to initData, so a WeChat result is handled only when it is
        // delivered to an already running instance.
        initData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(Intent intent) {
        // When no "wx_auth_data" bundle is present, nothing happens.
        Bundle weChatBundle = intent.getBundleExtra("wx_auth_data");
        if (weChatBundle != null) {
            dealWithWeixinAuth(weChatBundle);
        }
    }

    /**
     * Swaps the visible input layout and bolds the active tab label with a strong tag. The
     * inactive underline is made INVISIBLE rather than GONE, so it keeps its space. The button
     * state is then re-checked against the fields of the mode now shown, and the mode is stored
     * last.
     */
    private synchronized void showSms(boolean isShowSms) {
        if (isShowSms) {
            smsLayout.setVisibility(View.VISIBLE);
            smsLoginTv.setTextColor(getResources().getColor(R.color.white));
            smsLoginTv.setText(Html.fromHtml("<strong>验证码登录</strong>"));
            smsLoginUnderlineView.setVisibility(View.VISIBLE);

            accountLayout.setVisibility(View.GONE);
            accountLoginTv.setTextColor(getResources().getColor(R.color.white));
            accountLoginTv.setText(Html.fromHtml("密码登录"));
            accountLoginUnderlineView.setVisibility(View.INVISIBLE);

            // For example, phone "138" with an empty code gives isEmpty true, and so
            // enableLoginBtn(false).
            enableLoginBtn(!(isEmpty(phoneNumberEt) || isEmpty(smsCodeEt)));
        } else {
            accountLayout.setVisibility(View.VISIBLE);
            accountLoginTv.setTextColor(getResources().getColor(R.color.white));
            accountLoginTv.setText(Html.fromHtml("<strong>密码登录</strong>"));
            accountLoginUnderlineView.setVisibility(View.VISIBLE);

            smsLayout.setVisibility(View.GONE);
            smsLoginTv.setTextColor(getResources().getColor(R.color.white));
            smsLoginTv.setText(Html.fromHtml("验证码登录"));
            smsLoginUnderlineView.setVisibility(View.INVISIBLE);

            enableLoginBtn(!(isEmpty(accountEt) || isEmpty(passwdEt)));
        }
        loginSms = isShowSms;
    }

    private void initLoginView() {
        smsLoginTv.setTextColor(getResources().getColor(R.color.color_333333));
        accountLoginTv.setTextColor(getResources().getColor(R.color.color_999999));
        accountLoginUnderlineView.setVisibility(View.INVISIBLE);

        counterBtn.setCountText("", "s  ");

        passwdStatusCb.setOnCheckedChangeListener(new OnCheckedChangePswListener(passwdEt));

        phoneNumberEt.setOnTouchListener(new OnTouchRightClearListener(phoneNumberEt));
        accountEt.setOnTouchListener(new OnTouchRightClearListener(accountEt));
        // Every watcher reports to the same checker, carrying its own code.
        phoneNumberEt.addTextChangedListener(new TextCheckWatcher(PHONE_CODE, inputChecker));
        smsCodeEt.addTextChangedListener(new TextCheckWatcher(SMS_CODE, inputChecker));
        accountEt.addTextChangedListener(new TextCheckWatcher(ACCOUNT_CODE, inputChecker));
        passwdEt.addTextChangedListener(new TextCheckWatcher(PASSWD_CODE, inputChecker));

    }

    /**
     * An empty edit disables the button at once. Otherwise the result depends only on whether the
     * partner field of the same mode has text. For example, typing "a" into account while the
     * password holds "x" gives ACCOUNT_CODE, then passwdEt not empty, then true. Any code not
     * listed leaves the value false.
     */
    TextCheckWatcher.InputChecker inputChecker=new TextCheckWatcher.InputChecker() {
        @Override
        public void check(int watcherCode, String content) {
            if(TextUtils.isEmpty(content)){
                enableLoginBtn(false);
            }else {
                boolean enableLoginBtn = false;
                switch (watcherCode){
                    case PHONE_CODE:
                        enableLoginBtn = !isEmpty(smsCodeEt);
                        break;
                    case SMS_CODE:
                        enableLoginBtn = !isEmpty(phoneNumberEt);
                        break;
                    case ACCOUNT_CODE:
                        enableLoginBtn = !isEmpty(passwdEt);
                        break;
                    case PASSWD_CODE:
                        enableLoginBtn = !isEmpty(accountEt);
                        break;
                }
                enableLoginBtn(enableLoginBtn);
            }
        }
    };

    private boolean isEmpty(EditText v) {
        // Only zero characters count as empty; a field holding just spaces counts as filled.
        return v.getText().toString().isEmpty();
    }

    private void enableLoginBtn(boolean enable) {
        if (enable) {
            loginBtn.setTextColor(getResources().getColor(R.color.color_orange));
            loginBtn.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_white));
        } else {
            loginBtn.setTextColor(getResources().getColor(R.color.color_orange));
            loginBtn.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_white));
        }

    }

    /**
     * An empty phone number stops here. Otherwise the counter starts before the request is sent,
     * so it runs whatever the request's outcome.
     */
    private void sendSMS() {
        String phone = phoneNumberEt.getText().toString();

        if (CheckUtil.isEmpty(phone, "请输入手机号码")) {
            return;
        }
        counterBtn.start();
        loginPresenter.sendMsg(phone);
    }

    /**
     * Reads the identifier and secret from the mode now shown, then checks in order: identifier,
     * secret, agreement checkbox. The first failure returns without sending any request.
     */
    private void login() {
        String tag;
        String p2;
        String hint;
        if (getLoginSms()) {
            tag = phoneNumberEt.getText().toString();
            p2 = smsCodeEt.getText().toString();
            hint = "请输入验证码";
        } else {
            tag = accountEt.getText().toString();
            p2 = passwdEt.getText().toString();
            hint = "请输入密码";
        }
        // Both modes use the same phone-number prompt for the identifier.
        if (CheckUtil.isEmpty(tag, "请输入手机号码")) {
            return;
        }
        if (CheckUtil.isEmpty(p2, hint)) {
            return;
        }

        if (!licenseCb.isChecked()) {
            CustomToast.longShow("请先同意勾选协议");
            return;
        }

        if (getLoginSms()) {
            LoginReq req = new LoginReq();
            req.phonenum = tag;
            req.smsCode = p2;
            // LocationUtils.city is read at the moment of the tap.
            req.location = LocationUtils.city;
            loginPresenter.login(req);
        } else {
            LoginReq req = new LoginReq();
            req.phonenum = tag;
            // The password is sent as the lowercase MD5 hex of the typed text.
            req.password = Md5Util.md5(p2).toLowerCase();
            req.location = LocationUtils.city;
            loginPresenter.loginByPw(req);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, granted or not, triggers a location fetch.
        LocationUtils.getLocation(this);
    }

    /**
     * One handler serves all seven clickable views, dispatching on the view id.
     */
    @OnClick({R.id.counter_btn, R.id.login_btn, R.id.sms_login, R.id.account_login, R.id.register, R.id.forgot_passwd, R.id.license_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sms_login:
                showSms(true);
                break;
            case R.id.account_login:
                showSms(false);
                break;
            case R.id.counter_btn:
                sendSMS();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.license_tv:
                startActivity(
                        new Intent(this, ProtocolAty.class)
                                .putExtra("type", "3")
                                .putExtra("tile", "隐私政策")
                );
                break;
            case R.id.register:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.forgot_passwd:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    @Override
    public void toMain() {
        Intent toMain = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task before the main screen opens, so Back from
        // there can't return to this login screen.
        toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(toMain);
        finish();
    }

    public boolean getLoginSms() {
        return loginSms;
    }

    private void dealWithWeixinAuth(Bundle data) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.fromBundle(data);
        // Only errCode 0 leads to a login; any other response is dropped without a message. The
        // WeChat code and the configured app id go to the presenter.
        if (resp.errCode == 0) {
            WeixinLoginReq req = new WeixinLoginReq();
            req.code = resp.code;
            req.appid = YConfig.WECHAT_APPID;
            loginPresenter.loginByWeixin(req);
        }
    }

    @Override
    public void gotoRegister(Intent intent) {
        // Only the target class of the presenter's intent is replaced, so its extras are kept.
        intent.setClass(getContext(), RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        // Only in SMS mode is the "user does not exist" message turned into a register prompt.
        // Confirming opens registration with the typed phone under "extra_phone_number". Every
        // other message, and this message in password mode, goes to the base class.
        if (getLoginSms() && "用户不存在".equals(message)) {
            DialogCompat.showConfirm(
                getContext(),
                "该手机号还未注册，现在注册？",
                "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            Intent intentRegist = new Intent(getContext(), RegisterActivity.class);
                            intentRegist.putExtra("extra_phone_number", phoneNumberEt.getText().toString());
                            startActivity(intentRegist);
                        }
                    }
                },
                false
            );
            return;

        }
        super.showMessage(message);
    }
}
