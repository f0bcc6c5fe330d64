/*
 * Fast-muscle template: only the fast rest and contraction fields are set. The slow fields stay 0,
 * so cycle() yields two phases per cycle, and the second constructor also places the template in
 * time.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

/**
 * 快肌模板: relax restTime seconds, then a 2-second fast contraction up to peak uV, repeated.
 */
public class TempFastMuscleInfo extends TempBaseInfo {

    public TempFastMuscleInfo(int peak, int restTime) {
        this.fastpeak = peak;
        this.fastrestTime = restTime;
        this.fastduration = FAST_DURATION;
    }

    /**
     * Placed at start .. start + period seconds, e.g. the assessment's 70 s window from 60 s: 10 s
     * relax + 5 x (2 s contraction + 10 s relax).
     */
    public TempFastMuscleInfo(int start, int period, int peak, int restTime) {
        this(peak, restTime);
        setStartPeriod(start, period);
    }
}
