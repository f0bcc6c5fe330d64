/*
 * Every text assignment goes through the overridden setText. Text made only of digits is rebuilt
 * as a spannable with the unit appended and shrunk; any other text passes to the superclass with
 * the caller's buffer type.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Shows the stimulation current: a bold number followed by a smaller "mA" unit. Text that is not
 * a whole number is shown unchanged.
 */
public class ElectTextView extends AppCompatTextView {
    public static final String UNIT = "mA";

    public ElectTextView(Context context) {
        this(context, null);
    }

    public ElectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The empty check is needed because TextUtils.isDigitsOnly("") is true, which would show a
        // lone "mA". Text such as "1.5" or "-3" fails the digit test and is shown as given.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            // Index where the unit starts. For "12", start is 2, so the half-size span covers
            // positions 2 to 4 ("mA").
            int start = sb.length();
            sb.append(UNIT);
            sb.setSpan(new RelativeSizeSpan(0.5f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPANNABLE replaces the caller's buffer type so the attached size span is kept.
            super.setText(sb, BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}
