/*
 * Turns a Kegel template into an ordered list of phases built by cycle(), then repeats that list
 * from start for period seconds. The repeated list is used either to draw the target square wave
 * or to classify a sample's time. Subclasses only fill the peak, duration and rest fields in their
 * constructors. setStartPeriod must be called before either method, because with period 0 the
 * curve is empty and every sample is STATUE_NONE.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Kegel template: a repeating cycle of relax (fastrestTime) - fast contraction (fastduration,
 * reaching fastpeak uV) - relax (slowrestTime) - contract and hold (slowduration, slowpeak uV),
 * in seconds; phases of 0 seconds are left out. The template covers start .. start + period
 * seconds. It gives the target curve for the chart (x in ms, y in uV) and tells which phase a
 * sample falls in. The same cycle drives GuideVoiceController's voice cues.
 */
public abstract class TempBaseInfo implements Serializable {

    /** status of a sample outside the template */
    public static final int STATUE_NONE = 0;
    public static final int STATUE_RELAX = 1;
    public static final int STATUE_FAST_TIGHTEN = 2;
    public static final int STATUE_SLOW_TIGHTEN = 3;

    /**
     * A fast contraction is a quick squeeze of 2 seconds.
     */
    public static final int FAST_DURATION = 2;

    public int fastpeak;
    public int fastduration;
    public int fastrestTime;
    public int slowpeak;
    public int slowduration;
    public int slowrestTime;

    /** seconds */
    protected int start;
    protected int period;

    /**
     * Places the template at start .. start + period seconds.
     */
    public TempBaseInfo setStartPeriod(int start, int period) {
        this.start = start;
        this.period = period;
        return this;
    }

    /**
     * {seconds, status, value} of each phase of one cycle.
     */
    private List<int[]> cycle() {
        // Phase order is fixed: fast rest, fast contraction, slow rest, slow hold. The list is
        // rebuilt on every call, so a change to a field takes effect at once.
        List<int[]> phases = new ArrayList<>();
        if (fastrestTime > 0) phases.add(new int[]{fastrestTime, STATUE_RELAX, 0});
        if (fastduration > 0) phases.add(new int[]{fastduration, STATUE_FAST_TIGHTEN, fastpeak});
        if (slowrestTime > 0) phases.add(new int[]{slowrestTime, STATUE_RELAX, 0});
        if (slowduration > 0) phases.add(new int[]{slowduration, STATUE_SLOW_TIGHTEN, slowpeak});
        return phases;
    }

    /**
     * The target curve as a square wave: two points per phase (its start and its end) at the
     * phase's value, the last phase cut at the end of the template. Example: fast template with
     * rest 10, peak 40, from 60 s for 24 s gives (60000,0) (70000,0) (70000,40) (72000,40)
     * (72000,0) (82000,0) (82000,40) (84000,40).
     */
    public List<Entry> generateLineChartData() {
        List<Entry> entries = new ArrayList<>();
        List<int[]> phases = cycle();
        // Every phase kept by cycle() lasts at least one second, so t always advances and the loop
        // ends.
        if (phases.isEmpty() || period <= 0) return entries;
        int end = start + period;
        int t = start;
        while (t < end) {
            for (int[] phase : phases) {
                if (t >= end) break;
                // The final phase is cut at end, so no point lies past start + period.
                int phaseEnd = Math.min(t + phase[0], end);
                entries.add(new Entry(t * 1000f, phase[2]));
                entries.add(new Entry(phaseEnd * 1000f, phase[2]));
                t = phaseEnd;
            }
        }
        return entries;
    }

    /**
     * Phase of a sample (x in ms): STATUE_RELAX, STATUE_FAST_TIGHTEN or STATUE_SLOW_TIGHTEN, or
     * STATUE_NONE outside start .. start + period.
     */
    public int getEntryStatue(Entry entry) {
        float seconds = entry.getX() / 1000f;
        List<int[]> phases = cycle();
        if (phases.isEmpty() || seconds < start || seconds >= start + period) return STATUE_NONE;
        int cycleLength = 0;
        for (int[] phase : phases) cycleLength += phase[0];
        // Example: with fast rest 10, contraction 2 and start 60, a sample at 83500 ms is 23.5 s
        // in. Then 23.5 % 12 = 11.5, which is past the 10 s relax, so the sample is 1.5 s into the
        // contraction and gets STATUE_FAST_TIGHTEN.
        float inCycle = (seconds - start) % cycleLength;
        for (int[] phase : phases) {
            if (inCycle < phase[0]) return phase[1];
            inCycle -= phase[0];
        }
        return phases.get(phases.size() - 1)[1];
    }
}
