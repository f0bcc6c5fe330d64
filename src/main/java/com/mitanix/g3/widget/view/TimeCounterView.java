/*
 * Builds its text and button in code and runs a small state machine: idle, running, paused,
 * stopped. Run time is counted with elapsedRealtime as mRunBefore plus the current stretch since
 * mResumedAt, while mBeginTime and mStartTimeMillis tie it to the wall clock. A main-looper
 * Runnable re-posts itself at each whole second of run time, so all listeners run on the main
 * thread. Only start, continueCounter, pause, resetByError and reaching the duration change the
 * state.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Session clock of the training and assessment screens: a time read-out over a start / pause /
 * continue button.
 * <p>
 * The button (or {@link #click()}) only reports the press to {@link OnBtnClickListener} according
 * to the state: idle → start, running → pause, paused → continue; the screen then drives the
 * clock with {@link #start()}, {@link #pause()} and {@link #continueCounter()}. While running the
 * clock reports the run time (pauses excluded) every second to {@link OnCountingListener} and the
 * shown text to {@link OnTimerListener}; when the set duration is reached it stops and tells
 * {@link OnCounterStopListener}. With a duration the remaining time is shown, otherwise the run
 * time.
 */
public class TimeCounterView extends LinearLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * Entered only from onTick when the duration runs out; start or resetByError leave it.
     */
    private static final int STATE_STOPPED = 3;

    private static final long TICK_MS = 1000;

    private final TextView mTimeTv;
    private final Button mBtn;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mState = STATE_IDLE;
    /** Session length in ms, 0 = open ended. */
    private long mMaxMillis;
    /** Run time collected before the current running stretch. */
    private long mRunBefore;
    /** elapsedRealtime when the current running stretch began. */
    private long mResumedAt;
    /** Wall clock of start(). */
    private long mBeginTime;
    /** Wall clock that corresponds to run time 0 (moved forward by pauses). */
    private long mStartTimeMillis;
    /** Whole seconds of run time already reported. */
    private long mReportedSecond = -1;

    private OnBtnClickListener mBtnListener;
    private OnCounterStopListener mStopListener;
    private OnCountingListener mCountingListener;
    private OnTimerListener mTimerListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public TimeCounterView(Context context) {
        this(context, null);
    }

    public TimeCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTimeTv = new TextView(context);
        mTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mTimeTv.setTextColor(Color.DKGRAY);
        mTimeTv.setGravity(Gravity.CENTER);
        addView(mTimeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBtn = new Button(context);
        mBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        addView(mBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Shows the starting text, "00:00" without a duration, and the idle label.
        showTime();
        showButton();
    }

    /**
     * Sets the session length.
     */
    public void setData(int hours, int minutes, int seconds) {
        // Long arithmetic avoids int overflow: setData(1, 30, 0) = ((60 + 30) * 60 + 0) * 1000 = 5
        // 400 000 ms. A zero or negative total means open ended, since only mMaxMillis > 0 acts as
        // a limit.
        mMaxMillis = ((hours * 60L + minutes) * 60L + seconds) * 1000L;
        showTime();
    }

    /**
     * Sets the session length in milliseconds.
     */
    public void setMax(int millis) {
        mMaxMillis = Math.max(0, millis);
        // An int caps the duration at about 24.8 days; a change while running shows at once and is
        // checked against the limit at the next tick.
        showTime();
    }

    public void setBtnOnClickListener(OnBtnClickListener listener) {
        this.mBtnListener = listener;
    }

    public void setOnCounterStopListener(OnCounterStopListener listener) {
        this.mStopListener = listener;
    }

    public void setOnCountingListener(OnCountingListener listener) {
        this.mCountingListener = listener;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        this.mTimerListener = listener;
    }

    /**
     * Enables or disables the own button; {@link #click()} from code still works.
     */
    public void setEnable(boolean enable) {
        mBtn.setEnabled(enable);
    }

    /**
     * Presses the button: reports start, pause or continue according to the state. Nothing
     * happens once the session has ended.
     */
    public void click() {
        // The press changes no state itself; without a listener it is dropped, and in
        // STATE_STOPPED it falls to default and does nothing.
        if (mBtnListener == null) {
            return;
        }
        switch (mState) {
            case STATE_IDLE:
                mBtnListener.onTimeCounterStartClick();
                break;
            case STATE_RUNNING:
                mBtnListener.onTimeCounterPauseClick();
                break;
            case STATE_PAUSED:
                mBtnListener.onTimeCounterContinueClick();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a new session from zero.
     */
    public void start() {
        // Removing a pending tick first keeps a single tick chain when start is called on a
        // running clock.
        mHandler.removeCallbacks(mTick);
        mRunBefore = 0;
        mReportedSecond = -1;
        mBeginTime = System.currentTimeMillis();
        mStartTimeMillis = mBeginTime;
        // elapsedRealtime is not moved by wall-clock changes, so run time stays correct; the
        // wall-clock fields only serve getBeginTime and getStartTimeMillis.
        mResumedAt = SystemClock.elapsedRealtime();
        mState = STATE_RUNNING;
        showButton();
        // The immediate tick reports second 0, because mReportedSecond was reset to -1, and
        // schedules the next tick.
        onTick();
    }

    /**
     * Resumes a paused session; does nothing in any other state.
     */
    public void continueCounter() {
        if (mState != STATE_PAUSED) {
            return;
        }
        // Example: after 30 s of running and a 20 s pause, continuing at wall time T sets
        // mStartTimeMillis = T - 30 000, so a sample at T + 5 000 maps to run time 35 000.
        mResumedAt = SystemClock.elapsedRealtime();
        // Run time 0 moves forward by the pause so that "wall clock - start" stays the run time.
        mStartTimeMillis = System.currentTimeMillis() - mRunBefore;
        mState = STATE_RUNNING;
        showButton();
        onTick();
    }

    public void pause() {
        pause(false);
    }

    /**
     * Stops the clock. With force the clock also goes to "paused" when it has not started yet, so
     * the next press reports continue.
     */
    public void pause(boolean force) {
        if (mState == STATE_RUNNING) {
            // Run time must be read while mState is still RUNNING, because getRunTimeMillis adds
            // the current stretch only in that state.
            mRunBefore = getRunTimeMillis();
            mHandler.removeCallbacks(mTick);
            mState = STATE_PAUSED;
        } else if (force && mState == STATE_IDLE) {
            // A forced pause from idle leaves mRunBefore and mBeginTime at 0; the next press
            // reports continue, and continueCounter counts from 0.
            mState = STATE_PAUSED;
        } else {
            return;
        }
        showButton();
        showTime();
    }

    /**
     * Drops the session (e.g. after the device was lost) and goes back to idle.
     */
    public void resetByError() {
        mHandler.removeCallbacks(mTick);
        mState = STATE_IDLE;
        mRunBefore = 0;
        mReportedSecond = -1;
        mBeginTime = 0;
        mStartTimeMillis = 0;
        // Re-enables the button, which reaching the duration had disabled.
        mBtn.setEnabled(true);
        showButton();
        showTime();
    }

    /**
     * @return wall clock (ms) when the session was started, 0 before
     */
    public long getBeginTime() {
        return mBeginTime;
    }

    /**
     * @return wall clock (ms) of run time 0; samples at time t are at run time t - this
     */
    public long getStartTimeMillis() {
        return mStartTimeMillis;
    }

    /**
     * @return run time of the session in ms, pauses excluded
     */
    public long getRunTimeMillis() {
        if (mState == STATE_RUNNING) {
            // Example: 30 000 ms before the pause plus 4 500 ms since resuming gives 34 500.
            return mRunBefore + (SystemClock.elapsedRealtime() - mResumedAt);
        }
        return mRunBefore;
    }

    private void onTick() {
        if (mState != STATE_RUNNING) {
            return;
        }
        long run = getRunTimeMillis();
        if (mMaxMillis > 0 && run >= mMaxMillis) {
            // Clamping to the duration makes the display read 00:00 and getRunTimeMillis return
            // exactly the limit even after a late tick; the state is set first so showTime reads
            // that frozen value.
            mRunBefore = mMaxMillis;
            mState = STATE_STOPPED;
            showButton();
            showTime();
            if (mStopListener != null) {
                mStopListener.onCounterStopped();
            }
            return;
        }
        long second = run / 1000;
        // A report goes out only on a new whole second; onCounting gets the exact milliseconds,
        // e.g. 34 012.
        if (second != mReportedSecond) {
            mReportedSecond = second;
            showTime();
            if (mCountingListener != null) {
                mCountingListener.onCounting(run);
            }
        }
        // A listener called above may have paused or reset the clock; rescheduling only while
        // still running keeps it from ticking again.
        if (mState == STATE_RUNNING) {
            // Aims at the next whole second of run time, so 34 500 ms waits 500 ms;
            // removeCallbacks keeps a single pending tick.
            long toNext = TICK_MS - (run % TICK_MS);
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, toNext);
        }
    }

    private void showTime() {
        long run = getRunTimeMillis();
        // With a duration the remaining time never goes below 0: a 60 000 ms duration with 59 001
        // ms run leaves 999 ms, shown as 00:01, while an open-ended 59 999 ms floors to 00:59.
        long shown = mMaxMillis > 0 ? Math.max(0, mMaxMillis - run) : run;
        // Remaining time rounds up so "00:00" appears only at the end.
        long seconds = mMaxMillis > 0 ? (shown + 999) / 1000 : shown / 1000;
        // Minutes do not wrap into hours: 3 725 s shows as "62:05".
        String text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        mTimeTv.setText(text);
        // Called on every redraw, including pause and reset, so the same text can arrive more than
        // once.
        if (mTimerListener != null) {
            mTimerListener.onTimerChange(text);
        }
    }

    private void showButton() {
        switch (mState) {
            case STATE_RUNNING:
                mBtn.setText("暂停");
                break;
            case STATE_PAUSED:
                mBtn.setText("继续");
                break;
            case STATE_STOPPED:
                mBtn.setText("已结束");
                // Only this state changes enablement; resetByError and setEnable turn the button
                // back on.
                mBtn.setEnabled(false);
                break;
            default:
                mBtn.setText("开始");
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks once the view leaves the window; the state stays running and
        // getRunTimeMillis keeps growing, but nothing here re-posts the tick on reattach.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    /**
     * Presses of the button, by state.
     */
    public interface OnBtnClickListener {
        void onTimeCounterStartClick();

        void onTimeCounterPauseClick();

        void onTimeCounterContinueClick();
    }

    /**
     * The set duration has been reached.
     */
    public interface OnCounterStopListener {
        void onCounterStopped();
    }

    /**
     * Once per second of run time, with the run time in ms.
     */
    public interface OnCountingListener {
        void onCounting(long runTimeMillis);
    }

    /**
     * The shown time text changed.
     */
    public interface OnTimerListener {
        void onTimerChange(String time);
    }
}
