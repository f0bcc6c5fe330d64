/*
 * Links LoginMainActivity's view fields to views found by id under a root view, and sends clicks
 * on seven views to its onViewClicked. The one-argument constructor uses the window's decor view
 * as the root, so it must run after the layout is set. Each clickable view is kept in a field so
 * that unbind can remove its listener. unbind also clears the activity's fields and may run only
 * once.
 */
package com.mitanix.g3.jyk.patient.busiz.login.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.CounterView;

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LoginMainActivity target;

  private View viewSmsLogin;

  private View viewAccountLogin;

  private View viewCounterBtn;

  private View viewLoginBtn;

  private View viewRegister;

  private View viewForgotPasswd;

  private View viewLicenseTv;

  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    // The whole window is searched, so every id below must be in the content layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the missing
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.sms_login, "field 'smsLoginTv' and method 'onViewClicked'");
    target.smsLoginTv = Utils.castView(view, R.id.sms_login, "field 'smsLoginTv'", TextView.class);
    viewSmsLogin = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap doesn't run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "field 'accountLoginTv' and method 'onViewClicked'");
    target.accountLoginTv = Utils.castView(view, R.id.account_login, "field 'accountLoginTv'", TextView.class);
    viewAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are not kept here, since unbind has no listener to remove from
    // them.
    target.smsLoginUnderlineView = Utils.findRequiredView(source, R.id.sms_login_underline, "field 'smsLoginUnderlineView'");
    target.accountLoginUnderlineView = Utils.findRequiredView(source, R.id.account_login_underline, "field 'accountLoginUnderlineView'");
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEt'", EditText.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.counter_btn, "field 'counterBtn' and method 'onViewClicked'");
    target.counterBtn = Utils.castView(view, R.id.counter_btn, "field 'counterBtn'", CounterView.class);
    viewCounterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEt'", EditText.class);
    target.passwdEt = Utils.findRequiredViewAsType(source, R.id.passwd, "field 'passwdEt'", EditText.class);
    target.passwdStatusCb = Utils.findRequiredViewAsType(source, R.id.psw_status, "field 'passwdStatusCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", SuperButton.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smsLayout = Utils.findRequiredView(source, R.id.sms_layout, "field 'smsLayout'");
    target.accountLayout = Utils.findRequiredView(source, R.id.account_layout, "field 'accountLayout'");
    target.licenseCb = Utils.findRequiredViewAsType(source, R.id.license_cb, "field 'licenseCb'", CheckBox.class);
    // register, forgot_passwd and license_tv have no field in the activity; they are bound only
    // for their clicks.
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_passwd, "method 'onViewClicked'");
    viewForgotPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_tv, "method 'onViewClicked'");
    viewLicenseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginMainActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views.
    target.smsLoginTv = null;
    target.accountLoginTv = null;
    target.smsLoginUnderlineView = null;
    target.accountLoginUnderlineView = null;
    target.phoneNumberEt = null;
    target.smsCodeEt = null;
    target.counterBtn = null;
    target.accountEt = null;
    target.passwdEt = null;
    target.passwdStatusCb = null;
    target.loginBtn = null;
    target.smsLayout = null;
    target.accountLayout = null;
    target.licenseCb = null;

    // Each listener captures target, so it is removed before the reference to its view is dropped.
    viewSmsLogin.setOnClickListener(null);
    viewSmsLogin = null;
    viewAccountLogin.setOnClickListener(null);
    viewAccountLogin = null;
    viewCounterBtn.setOnClickListener(null);
    viewCounterBtn = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgotPasswd.setOnClickListener(null);
    viewForgotPasswd = null;
    viewLicenseTv.setOnClickListener(null);
    viewLicenseTv = null;
  }
}
