/*
 * Hands out one Bluetooth presenter per treatment step, and uses a single eager instance to carry
 * status, mode and the connect flag from one step to the next. build creates a fresh presenter for
 * the step type and seeds it with the carried values. gotoNext copies status and mode back out of
 * the current presenter and clears the connect flag, and close sets the flag again. build must run
 * before gotoNext, because gotoNext reads currentPresenter.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.widget.bluetooth.BaseBTPresenter;

/**
 * 设备连接
 */

public class TreatBTPresenter {

    public static final String STEP_KEGEL = "step_kegel";
    public static final String STEP_NEUROM = "step_neurom";
    public static final String STEP_ELECT = "step_elect";

    private static final TreatBTPresenter ourInstance = new TreatBTPresenter();

    public static TreatBTPresenter getInstance() {
        return ourInstance;
    }

    private TreatBTPresenter() {
    }

    BaseBTPresenter currentPresenter;
    int status = 0;
    int mode = 0;
    /**
     * Starts true, so the first presenter built will connect; after gotoNext, each presenter built
     * gets false until close runs.
     */
    boolean isNeedConnect = true;
    private KegelBTPresenter kegelBTPresenter = new KegelBTPresenter();
    private NeuromBTPresenter neuromBTPresenter = new NeuromBTPresenter();
    private ElectromBTPresenter electromBTPresenter = new ElectromBTPresenter();

    public void gotoNext() {
        status = currentPresenter.status;
        mode = currentPresenter.mode;
        isNeedConnect = false;
    }

    public void close() {
        isNeedConnect = true;
    }

    public BaseBTPresenter build(String type) {
        // type must be one of the three STEP_ constants, because the lines below dereference
        // whatever getBTPresenter returns.
        currentPresenter = getBTPresenter(type);
        currentPresenter.status = status;
        currentPresenter.mode = mode;
        currentPresenter.isNeedConnect = isNeedConnect;
        return currentPresenter;
    }

    /**
     * Each call replaces the stored field with a new instance, so a step never reuses a presenter
     * from an earlier build.
     */
    private BaseBTPresenter getBTPresenter(String type) {
        if (STEP_KEGEL.equals(type)) {
            kegelBTPresenter = new KegelBTPresenter();
            return kegelBTPresenter;
        } else if (STEP_NEUROM.equals(type)) {
            neuromBTPresenter = new NeuromBTPresenter();
            return neuromBTPresenter;
        } else if (STEP_ELECT.equals(type)) {
            electromBTPresenter = new ElectromBTPresenter();
            return electromBTPresenter;
        } else {
            return null;
        }
    }

}
