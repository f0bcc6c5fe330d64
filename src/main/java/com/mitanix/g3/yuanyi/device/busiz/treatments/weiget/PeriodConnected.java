/*
 * Draws the 通 phase of the stimulation waveform into the area given by IDraw's x, y, w and h. It
 * draws a row of biphasic pulses around baseLine(), writes the frequency and pulse-width label
 * above the area, and adds the work-time legend below it.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.graphics.Canvas;

/**
 * 通: the stimulation period, drawn as a train of biphasic pulses whose height follows the
 * current and whose count follows the frequency; frequency and pulse width are written above.
 */
public class PeriodConnected extends IDraw {

    @Override
    public void draw(Canvas canvas, Config config) {
        int base = baseLine();
        // Each half-pulse rises or falls by h/2 times amplitudeRatio from the baseline, so a ratio
        // of 1 spans the full height h.
        float amp = h / 2f * config.amplitudeRatio();
        // 1 pulse per 5 Hz, between 3 and 12 pulses, e.g. 50 Hz gives 10.
        int pulses = Math.max(3, Math.min(12, (int) (config.cycleValue / 5)));
        float slot = w / (float) pulses;
        // Pulse width 100..400 us takes a quarter to the whole of half a slot.
        float pw = slot / 2f * Math.max(0.25f, Math.min(1f, config.pulseWidthValue / 400f));
        float cx = x;
        for (int i = 0; i < pulses; i++) {
            // Centres the pulse pair in its slot. For example, 50 Hz and 200 us give pw = slot/4,
            // so the pair takes half the slot with a quarter of flat line on each side.
            float start = cx + (slot - 2 * pw) / 2f;
            canvas.drawLine(cx, base, start, base, config.paint);
            // positive half
            canvas.drawLine(start, base, start, base - amp, config.paint);
            canvas.drawLine(start, base - amp, start + pw, base - amp, config.paint);
            canvas.drawLine(start + pw, base - amp, start + pw, base + amp, config.paint);
            // negative half
            canvas.drawLine(start + pw, base + amp, start + 2 * pw, base + amp, config.paint);
            canvas.drawLine(start + 2 * pw, base + amp, start + 2 * pw, base, config.paint);
            canvas.drawLine(start + 2 * pw, base, cx + slot, base, config.paint);
            // The slots tile w exactly, so the last pulse's lead-out ends at x + w.
            cx += slot;
        }
        canvas.drawText(((int) config.cycleValue) + "Hz " + config.pulseWidthValue + "us",
                x + w / 2f, y - config.lengentHeight / 2f, config.textPaint);
        drawBottomLegent(canvas, config, "通" + config.connectTime + "s");
    }
}
