/*
 * Base of the waveform segments: a subclass draws its box with the shared Config, around baseLine,
 * and calls drawBottomLegent for its label.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.graphics.Canvas;

/**
 * One segment of the waveform: a box (x, y, w, h) inside a view rootHeight high, drawn around the
 * middle line of the view, optionally with its legend below.
 */
public abstract class IDraw {
    public int x;
    public int y;
    public int w;
    public int h;
    public int rootHeight;
    public boolean isDrawBottomLegent;

    public abstract void draw(Canvas canvas, Config config);

    protected int baseLine() {
        // For example, rootHeight 300 puts the middle line at y 150.
        return rootHeight / 2;
    }

    /**
     * Legend text centred below the segment, in the bottom margin.
     */
    protected void drawBottomLegent(Canvas canvas, Config config, String text) {
        if (!isDrawBottomLegent) return;
        // The text's baseline is lengentHeight below the box, centred because textPaint aligns to
        // the centre.
        canvas.drawText(text, x + w / 2f, y + h + config.lengentHeight, config.textPaint);
    }
}
