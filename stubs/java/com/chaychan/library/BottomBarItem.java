// Stand-in for BottomBarLayout by chaychan (not served here: JitPack only): one tab of the bottom bar, an icon above
// a text; the icon and text colour follow the selected state. Layout attributes (res/values/stubs.xml, names as in
// the library): iconNormal, iconSelected, itemText, textColorNormal, textColorSelected, itemTextSize.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.jyk.patient.R;

public class BottomBarItem extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private Drawable iconNormal;
    private Drawable iconSelected;
    private int textColorNormal = Color.rgb(0x99, 0x99, 0x99);
    private int textColorSelected = Color.rgb(0xD4, 0x23, 0x7A);

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(imageView, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
            iconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
            iconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
            textView.setText(a.getString(R.styleable.BottomBarItem_itemText));
            textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, textColorNormal);
            textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, textColorSelected);
            if (a.hasValue(R.styleable.BottomBarItem_itemTextSize)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.BottomBarItem_itemTextSize, textView.getTextSize()));
            }
            a.recycle();
        }
        setStatus(false);
    }

    /** Shows the selected or the normal icon and text colour. */
    public void setStatus(boolean isSelected) {
        setSelected(isSelected);
        Drawable icon = isSelected && iconSelected != null ? iconSelected : iconNormal;
        imageView.setImageDrawable(icon);
        imageView.setVisibility(icon == null ? GONE : VISIBLE);
        textView.setTextColor(isSelected ? textColorSelected : textColorNormal);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
