/*
 * Holds the values a waveform is drawn from. The caller fills in the wave parameters and fontSize
 * and then calls init, which derives the margins, the legend height and both paints.
 * amplitudeRatio turns the current into a pulse height.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Drawing settings of {@link WaveformView}: the wave parameters shown (通/断 seconds, frequency
 * Hz, pulse width us, current mA) and the sizes derived from the font size.
 */
public class Config {

    /** Current (mA) drawn at full pulse height. */
    public static final int MAX_ELECTRICITY = 100;

    /**
     * Filled in by the caller; of these, only electricityValue is used here.
     */
    public int connectTime;
    public int disconnectTime;
    public float cycleValue;
    public int pulseWidthValue;
    public int electricityValue;

    public int fontSize;
    /** blank margin left and right of the wave */
    public int leftWidth;
    /** height of one legend text line */
    public int lengentHeight;

    /**
     * paint strokes the wave, and textPaint draws the legends.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Derives sizes and paints from fontSize, e.g. fontSize 16 gives legends 24 high and margins
     * 32 wide.
     */
    public void init() {
        lengentHeight = fontSize * 3 / 2;
        leftWidth = fontSize * 2;

        paint.setColor(Color.parseColor("#FF73DB5D"));
        paint.setStyle(Paint.Style.STROKE);
        // At least 1 px; fontSize 16 gives 2 px.
        paint.setStrokeWidth(Math.max(1f, fontSize / 8f));

        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextSize(fontSize);
        // Centred, so the x passed to drawText is the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Share of the full pulse height for the current value: at least a fifth so the pulses stay
     * visible at 0 mA, e.g. 50 mA gives 0.6.
     */
    public float amplitudeRatio() {
        // Currents above 100 mA count as 100 and negative ones as 0, so the result always lies
        // between 0.2 and 1.0.
        float ratio = Math.max(0, Math.min(electricityValue, MAX_ELECTRICITY)) / (float) MAX_ELECTRICITY;
        return 0.2f + 0.8f * ratio;
    }
}
