/*
 * A code entry field with a label icon and a countdown button that requests a code for a phone
 * number held in another view. The constructor only inflates the layout and sets the icon.
 * bindPhoneEdit supplies the phone field and installs the text watcher and click handler, so until
 * it is called this class gives the button no click behavior.
 */
package com.mitanix.g3.yuanyires.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CounterView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.service.CommTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SmsCodeViewV2 extends RelativeLayout {
    @BindView(R.id.comm_edti_label_iv)
    ImageView commEdtiLabelIv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.code_til)
    CounterView codeTil;

    /**
     * Not bound by ButterKnife; it stays null until bindPhoneEdit.
     */
    EditText phoneEt;

    public SmsCodeViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.comm_sms_code_v2, this);
        ButterKnife.bind(this, this);
        // Only the label icon is read from CommonEditText here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        Drawable drawable = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        commEdtiLabelIv.setImageDrawable(drawable);
        ta.recycle();
    }

    /**
     * Each call adds another watcher to the given field and replaces the button's click handler.
     */
    public void bindPhoneEdit(EditText editText) {
        this.phoneEt = editText;
        initView();
    }

    public EditText getEditText() {
        return codeEt;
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
                // The button is enabled only while the phone field has text, starting from the
                // field's first change.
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

    public CounterView getCodeTil() {
        return codeTil;
    }

    private void sendSMS() {
        String phone = phoneEt.getText().toString();
        // Validation runs against the bound phone field, not codeEt.
        if (CheckUtil.isEmpty(phone, "请输入手机号码")) {
            return;
        }
        // The countdown starts before sending and runs regardless of the reply.
        codeTil.start();
        CommTask.sendMsg(phone).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> {
                            // Only an exact "200" means success. Any other code, including null,
                            // shows the returned message, and stream errors show a fixed failure
                            // toast.
                            if (TextUtils.equals("200", r.resCode)) {
                                ToastUtils.showLong("发送验证码成功");
                            } else {
                                ToastUtils.showLong(r.resMsg);
                            }
                        },
                        throwable -> {
                            ToastUtils.showLong("发送验证码失败");
                        });

    }
}
