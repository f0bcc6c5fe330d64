/*
 * Slow-muscle template: only the slow rest and hold fields are set and the fast ones stay 0, so
 * each cycle is relax then hold. The second constructor also places the template with
 * setStartPeriod.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

/**
 * 慢肌模板: relax restTime seconds, then contract and hold for duration seconds at peak uV,
 * repeated.
 */
public class TempSlowMuscleInfo extends TempBaseInfo {

    public TempSlowMuscleInfo(int peak, int restTime, int duration) {
        this.slowpeak = peak;
        this.slowrestTime = restTime;
        this.slowduration = duration;
    }

    /**
     * Placed at start .. start + period seconds, e.g. the endurance window (80 s, rest 10, hold
     * 60): relax 10 s, hold 60 s, relax 10 s.
     */
    public TempSlowMuscleInfo(int start, int period, int peak, int restTime, int duration) {
        this(peak, restTime, duration);
        setStartPeriod(start, period);
    }
}
