/*
 * A compound input field: an EditText with a label icon and a checkbox that toggles whether the
 * entry is masked. The constructor inflates the layout and binds the views. It then reads the
 * label icon, hint, maximum length and input type from the CommonEditText attributes, and finally
 * wires the checkbox.
 */
package com.mitanix.g3.yuanyires.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.yuanyires.R;

public class EditViewV2 extends RelativeLayout {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.comm_pwd_iv)
    CheckBox commPwdIv;
    @BindView(R.id.comm_edti_label_iv)
    ImageView commEdtiLabelIv;

    public EditViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.comm_edit_view_v2, this);
        // Binding must follow inflation, because the fields are looked up among the inflated
        // children.
        ButterKnife.bind(this, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        Drawable drawable = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        commEdtiLabelIv.setImageDrawable(drawable);
        CharSequence hint = ta.getString(R.styleable.CommonEditText_sEditHint);
        phoneEt.setHint(hint);
        // Without the attribute, the limit is Integer.MAX_VALUE, which in practice means no limit.
        int maxLength = ta.getInt(R.styleable.CommonEditText_sMaxLength, Integer.MAX_VALUE);

        // This replaces any filters the layout set on the field.
        phoneEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
        int inputType = ta.getInt(R.styleable.CommonEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // For a non-default type, the flag bits already on the field (the TYPE_MASK_FLAGS part)
        // are kept and the new class and variation bits are OR-ed in. The default TYPE_CLASS_TEXT
        // replaces the whole type and drops those flags.
        if (inputType != InputType.TYPE_CLASS_TEXT) {
            phoneEt.setInputType((phoneEt.getInputType() & InputType.TYPE_MASK_FLAGS) | inputType);
        } else {
            phoneEt.setInputType(inputType);
        }
        // The TypedArray is recycled only after its last read.
        ta.recycle();
        commPwdIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text and unchecked masks it. Until the checkbox first
                // changes, masking depends only on the input type set above.
                if (isChecked) {
                    phoneEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    phoneEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    public CheckBox getCommPwdIv() {
        return commPwdIv;
    }

    public EditText getEditText() {
        return phoneEt;
    }

    public void setText(CharSequence text) {
        phoneEt.setText(text);
    }
}
