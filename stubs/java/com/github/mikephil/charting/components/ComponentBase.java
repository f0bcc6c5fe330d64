// Stand-in for MPAndroidChart 3.0.x (not served here: JitPack only): what every chart component (axis, legend, description) has: on/off, text colour and size.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Text size is kept and returned in dp, so LineChart converts it with dp() when drawing, whereas
 * the library stores and returns pixels.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f; // dp

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** Text size in dp (clamped to 6..24 as the library does). */
    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }
}
