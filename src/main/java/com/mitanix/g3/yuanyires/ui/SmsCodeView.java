/*
 * A phone number field plus a countdown button that requests a verification code. Typing enables
 * the button only while the field has text. A click validates the number, starts the countdown and
 * sends the request. The reply is reported in a toast on the main thread.
 */
package com.mitanix.g3.yuanyires.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CounterView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.service.CommTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SmsCodeView extends RelativeLayout {
    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.code_til)
    CounterView codeTil;
    @BindView(R.id.div_line)
    View divLine;

    public SmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.sms_code, this);
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state follows the text only after the first edit; before that, the
                // layout decides it.
                codeTil.setEnabled(s.length() > 0);
            }
        });
        codeTil.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS();
            }
        });
    }

    private void sendSMS() {
        String phone = phoneEt.getText().toString();
        // Returns before the countdown starts when CheckUtil reports the number as empty.
        if (CheckUtil.isEmpty(phone, "请输入手机号码")) {
            return;
        }
        // The countdown starts before the request is sent and runs whatever the outcome.
        codeTil.start();
        // Results move to the main thread because they show toasts.
        CommTask.sendMsg(phone).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> {
                            // Only an exact "200" result code counts as success. Any other code,
                            // including null, shows the server's message.
                            if (TextUtils.equals("200", r.resCode)) {
                                ToastUtils.showLong("发送验证码成功");
                            } else {
                                ToastUtils.showLong(r.resMsg);
                            }
                        },
                        throwable -> {
                            // Any error in the request stream gets a fixed failure toast instead
                            // of the server message.
                            ToastUtils.showLong("发送验证码失败");
                        });

    }

    public EditText getPhoneEt() {
        return phoneEt;
    }

    public CounterView getCodeTil() {
        return codeTil;
    }

    public View getDivLine() {
        return divLine;
    }
}
