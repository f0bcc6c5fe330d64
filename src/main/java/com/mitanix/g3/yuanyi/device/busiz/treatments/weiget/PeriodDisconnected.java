/*
 * Draws the 断 phase of the waveform: a flat line across the full width w at baseLine(), with the
 * rest-time legend beneath it.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.graphics.Canvas;

/**
 * 断: the pause between stimulation periods, a flat line on the middle of the view.
 */
public class PeriodDisconnected extends IDraw {

    @Override
    public void draw(Canvas canvas, Config config) {
        int base = baseLine();
        canvas.drawLine(x, base, x + w, base, config.paint);
        drawBottomLegent(canvas, config, "断" + config.disconnectTime + "s");
    }
}
