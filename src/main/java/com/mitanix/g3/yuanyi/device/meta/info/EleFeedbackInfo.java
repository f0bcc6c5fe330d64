/*
 * Carries the EMG-triggered stimulation settings as one Serializable object, so it can be put in a
 * Bundle or Intent extra as a whole. The constructor takes the values in field order and checks
 * none of them.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

import java.io.Serializable;

/**
 * EMG-triggered stimulation (group B) settings: stimulation is given once the myoelectric value
 * passes threshold (uV). The other values come with the recipe: treatment minutes (shiChang),
 * timing (dingShi), frequency (pinDu) and course (liaoCheng).
 */
public class EleFeedbackInfo implements Serializable {

    public int threshold;
    public int shiChang;
    public int dingShi;
    public int pinDu;
    public int liaoCheng;

    public EleFeedbackInfo(int threshold, int shiChang, int dingShi, int pinDu, int liaoCheng) {
        this.threshold = threshold;
        this.shiChang = shiChang;
        this.dingShi = dingShi;
        this.pinDu = pinDu;
        this.liaoCheng = liaoCheng;
    }
}
