/*
 * TextView subclass whose constructors force one centred line and fill in the placeholder when no
 * text was given.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Single-line, centred read-out of a live value ("--" until the first value arrives). The screens
 * keep the running max/min of the value in the view's tag.
 */
public class LabelTextView extends AppCompatTextView {

    public static final String EMPTY_VALUE = "--";

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style makes it look like a plain TextView when
        // inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        // Text set in XML is kept; only an empty view gets "--".
        if (getText() == null || getText().length() == 0) {
            setText(EMPTY_VALUE);
        }
    }
}
