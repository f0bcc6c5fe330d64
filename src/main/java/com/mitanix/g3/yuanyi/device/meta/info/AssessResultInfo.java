/*
 * Holds one assessment step's collected samples together with the statistics computed from them.
 * The fields are public and carry no logic of their own.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Result of one assessment step. type is the step: 1 pre-rest, 2 fast muscle, 3 slow muscle,
 * 4 endurance, 5 last rest. Values are in uV, times in seconds.
 */
public class AssessResultInfo {
    public int type;
    /** samples collected during the step (x = ms since the start, y = uV) */
    public List<Entry> entryList;
    public float average;
    /** 变异性 */
    public float variability;
    /** 快肌：平均最大值 */
    public int max;
    /** 快肌：平均收缩时间 */
    public float tightenTime;
    /** 快肌：平均恢复时间 */
    public float recoverTime;
    /** 耐力：后放松均值 / 前放松均值 */
    public float ratio;
}
