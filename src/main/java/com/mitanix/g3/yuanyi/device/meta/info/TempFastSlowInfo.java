/*
 * Sets all six phase fields, so cycle() yields all four phases in order: fast rest, 2 s
 * contraction, slow rest, slow hold. It has no placement constructor, so call setStartPeriod.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

/**
 * 快慢肌模板: relax, a 2-second fast contraction to fastPeak, relax, then contract and hold for
 * slowDuration seconds at slowPeak, repeated.
 */
public class TempFastSlowInfo extends TempBaseInfo {

    public TempFastSlowInfo(int fastPeak, int fastRestTime, int slowPeak, int slowRestTime, int slowDuration) {
        this.fastpeak = fastPeak;
        this.fastrestTime = fastRestTime;
        this.fastduration = FAST_DURATION;
        this.slowpeak = slowPeak;
        this.slowrestTime = slowRestTime;
        this.slowduration = slowDuration;
    }
}
