// Stand-in for SuperButton of SuperTextView 2.x (not served here: JitPack only): a Button whose rounded, filled
// background the library draws from shape attributes; here it is a plain AppCompatButton with a rounded solid
// background (colour from sSolidColor / sCornersRadius when the layout gives them).
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.mitanix.g3.jyk.patient.R;

public class SuperButton extends AppCompatButton {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
            if (a.hasValue(R.styleable.SuperButton_sSolidColor)) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(a.getColor(R.styleable.SuperButton_sSolidColor, 0));
                shape.setCornerRadius(a.getDimension(R.styleable.SuperButton_sCornersRadius, 0f));
                setBackground(shape);
            }
            a.recycle();
        }
    }
}
