/*
 * Builds its row in code: an ImageView, then an EditText with zero width and weight 1. The field
 * therefore takes whatever width is left after the icon and after any views a subclass appends.
 * The attributes are read once in the constructor, and getEditText exposes the field to callers.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A labelled input row: an optional label icon followed by an EditText. Reads the CommonEditText
 * attributes sLabelIcon, sEditHint, sMaxLength and android:inputType.
 */
public class CommonEditText extends LinearLayout {
    protected ImageView labelIv;
    protected EditText editText;

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelIv = new ImageView(context);
        addView(labelIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        Drawable drawable = ta.getDrawable(R.styleable.CommonEditText_sLabelIcon);
        if (drawable != null) {
            labelIv.setImageDrawable(drawable);
        } else {
            // Uses GONE rather than INVISIBLE so that a missing icon takes no space.
            labelIv.setVisibility(GONE);
        }
        editText.setHint(ta.getString(R.styleable.CommonEditText_sEditHint));
        // Without sMaxLength the limit is Integer.MAX_VALUE, which in effect means no limit;
        // setFilters replaces any filters the field already had.
        int maxLength = ta.getInt(R.styleable.CommonEditText_sMaxLength, Integer.MAX_VALUE);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setInputType(ta.getInt(R.styleable.CommonEditText_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The TypedArray must be recycled after the last read from it.
        ta.recycle();
    }

    public EditText getEditText() {
        return editText;
    }
}
