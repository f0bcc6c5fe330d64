/*
 * Collects a phone number and an SMS code, asks LeanCloud to send a code and then to check it.
 * initview wires the counter button, which stays disabled until the phone field has text, to start
 * its countdown and call sendSMS. The next button reaches doVerifySms through the ButterKnife
 * click binding; that method checks both fields and, when the code passes, calls gotoNext. Both
 * network calls show a progress dialog and dismiss it on result or error.
 */
package com.mitanix.g3.yuanyires;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.sms.LCSMS;
import cn.leancloud.sms.LCSMSOption;
import cn.leancloud.types.LCNull;

import com.allen.library.SuperButton;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.CounterView;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class SmsCodeAty extends BaseToolBarActivity {

  @BindView(R.id.phone_til) CommonEditText phoneTil;
  /**
   * Not bound by ButterKnife; taken from phoneTil in initview, so it is null until onCreate has
   * run initview, and smsCodeEt is filled the same way from codeTil.
   */
  public EditText phoneEt;
  @BindView(R.id.next_btn) public SuperButton nextBtn;
  @BindView(R.id.license_tv) public TextView licenseTv;
  @BindView(R.id.code_til) CommonSmsButton codeTil;
  public EditText smsCodeEt;

  /**
   * The countdown button inside codeTil, also fetched in initview.
   */
  CounterView counterBtn ;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("注册");
    setContentView(R.layout.smscode_aty);
    // Must come after setContentView and before initview, which reads the bound views.
    ButterKnife.bind(this);
    initview();
  }

  private void initview() {
    licenseTv.setText(Html.fromHtml("注册登录即表示你同意我们的<u>用户许可协议<u/>"));
    // Set after ButterKnife.bind, so it replaces the click listener the binding attached to
    // licenseTv; a tap opens ProtocolAty with type "1".
    licenseTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        startActivity(new Intent(SmsCodeAty.this,ProtocolAty.class).putExtra("type","1"));
      }
    });
    phoneEt = phoneTil.getEditText();
    smsCodeEt = codeTil.getEditText();
    counterBtn = codeTil.getButton();
    counterBtn.setContent("获取");
    counterBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The countdown starts before the request; onError stops it so the user can ask again.
        counterBtn.start();
        sendSMS();
      }
    });
    counterBtn.setEnabled(false);
    phoneEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // An empty field disables the button and any character enables it; no number format is
      // checked here.
      @Override public void afterTextChanged(Editable editable) {
        counterBtn.setEnabled(editable.length()>0);
      }
    });
  }

  private void sendSMS() {
    showProgressDialog();
    LCSMSOption options = new LCSMSOption();
    options.setTtl(10);
    options.setSignatureName("示例医疗");
    options.setOperation("短信验证");
    // The phone number is trimmed before it is sent. The progress dialog is dismissed on success
    // and on error.
    LCSMS.requestSMSCodeInBackground(phoneEt.getText().toString().trim(), options).subscribe(new NetSubscriber<LCNull>() {

      @Override public void onNext(LCNull lcNull) {
        dismissProgressDialog();
        //获取短信验证码成功
        CustomToast.shortShow("验证码已经下发，请查收手机");

      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        dismissProgressDialog();
        //获取短信验证码失败
        CustomToast.shortShow(e.getMessage());
        // Only the error path stops the counter; on success it keeps running.
        counterBtn.stop();
      }
    });
  }
  private void doVerifySms(){
    String phone = phoneEt.getText().toString().trim();
    String s = smsCodeEt.getText().toString().trim();
    if(StringUtil.isEmpty(phone)){
      CustomToast.shortShow("请输入手机号");
      return;
    }
    if(StringUtil.isEmpty(s)){
      CustomToast.shortShow("请输入验证码");
      return;
    }
    showProgressDialog();
    // The code goes first and the phone second, both trimmed and checked non-empty above.
    LCSMS.verifySMSCodeInBackground(s, phone).subscribe(new NetSubscriber<LCNull>() {

      @Override public void onNext(LCNull lcNull) {
        dismissProgressDialog();
        gotoNext();
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        dismissProgressDialog();
        //验证码校验失败
        CustomToast.shortShow("验证码校验失败,请输入正确的验证码");
      }
    });
  }

  /**
   * Empty here, so a passing verification has no visible effect unless a subclass overrides it.
   */
  protected void gotoNext() {
  }

  @Override public BasePresenter createPresenter() {
    return null;
  }

  @OnClick({ R.id.next_btn, R.id.license_tv}) public void onViewClicked(View view) {
    if(view.getId() == R.id.next_btn){
      doVerifySms();
    }else if(view.getId() == R.id.license_tv){

    }
  }
}
