/*
 * Appends a CounterView after the inherited icon and field. The counter sits at the right end
 * while the weighted field shrinks to make room, and getButton returns it so callers can set it
 * up.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mitanix.g3.widget.CounterView;

/**
 * A CommonEditText for the SMS code with a count-down "get code" button at its right end.
 */
public class CommonSmsButton extends CommonEditText {
    private final CounterView counterView;

    public CommonSmsButton(Context context) {
        this(context, null);
    }

    public CommonSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        counterView = new CounterView(context, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(counterView, lp);
    }

    public CounterView getButton() {
        return counterView;
    }
}
