/*
 * Counts seconds with a main-thread Handler that reposts one Runnable every 1000 ms while
 * listening is true. startListening stores the cycle and limit and restarts from 0. Each tick
 * raises currentTime, reports it with maxTime and stops once maxTime is reached. isWorking derives
 * the phase from currentTime alone.
 */
package com.mitanix.g3.yuanyi.device.busiz;

import android.os.Handler;
import android.os.Looper;

/**
 * Follows the stimulation wave the device is running on its own: a cycle of timeRest seconds off
 * and timeWork seconds on, for at most maxTime seconds. Every second the listener is told the
 * elapsed and the maximum time; {@link #isWorking()} tells whether the wave is in its on phase.
 */
public class WaveStatueMonitor {

    public interface OnWaveStatueChangeListener {
        void onWaveStatueChanged(int currentTime, int maxTime);
    }

    /**
     * The main looper runs ticks and listener calls on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWaveStatueChangeListener listener;

    private int timeRest;
    private int timeWork;
    private int maxTime;
    private int currentTime;
    private boolean listening = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends a tick that runs after stopListening.
            if (!listening) return;
            // Raised before reporting: maxTime 3 reports 1, 2, 3, then stops.
            currentTime++;
            if (listener != null) {
                listener.onWaveStatueChanged(currentTime, maxTime);
            }
            if (currentTime >= maxTime) {
                listening = false;
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setOnWaveStatueChangeListener(OnWaveStatueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting from 0; a running count is restarted.
     *
     * @param timeRest off seconds of each cycle
     * @param timeWork on seconds of each cycle
     * @param maxTime  seconds after which the count ends
     */
    public void startListening(int timeRest, int timeWork, int maxTime) {
        // Removes a pending tick first, so two chains never run at once and double the rate.
        stopListening();
        this.timeRest = Math.max(0, timeRest);
        this.timeWork = Math.max(0, timeWork);
        this.maxTime = maxTime;
        this.currentTime = 0;
        // A limit of 0 or less starts nothing, and listening stays false.
        if (maxTime <= 0) return;
        listening = true;
        handler.postDelayed(tick, 1000);
    }

    public void stopListening() {
        listening = false;
        handler.removeCallbacks(tick);
    }

    public boolean isListening() {
        return listening;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Whether the wave is in its on phase now. Each cycle starts with the off phase, e.g. rest 5,
     * work 10: seconds 0-4 off, 5-14 on, 15-19 off...
     */
    public boolean isWorking() {
        int cycle = timeRest + timeWork;
        if (cycle <= 0) return false;
        // Example: rest 5, work 10, second 17: 17 % 15 = 2, below 5, so the wave is off.
        return currentTime % cycle >= timeRest;
    }
}
