/*
 * Text view that switches between a resting label and a per-second countdown. start creates a
 * CountDownTimer whose ticks write the seconds and whose finish calls stop. stop and detaching
 * from the window both cancel the timer. mCounting tells setContent whether the new label can be
 * shown now or must wait until stop.
 */
package com.mitanix.g3.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * "Send code" button with a countdown: {@link #start()} disables it and shows
 * prefix + seconds left + suffix every second; when the time is up (or {@link #stop()} is
 * called) it shows its content again and is enabled.
 */
public class CounterView extends AppCompatTextView {

    /** Length of one countdown in seconds. */
    public static final int COUNT_SECONDS = 60;

    private String mContent = "获取验证码";
    private String mCountPrefix = "";
    private String mCountSuffix = "s";
    private CountDownTimer mTimer;
    /**
     * True between start and stop; setContent checks it so a new label does not overwrite a
     * running countdown.
     */
    private boolean mCounting;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A text from the layout is taken as the content; otherwise the default one is shown.
        if (!TextUtils.isEmpty(getText())) {
            mContent = getText().toString();
        } else {
            setText(mContent);
        }
    }

    /**
     * Text shown while not counting.
     */
    public void setContent(String content) {
        mContent = content == null ? "" : content;
        if (!mCounting) {
            setText(mContent);
        }
    }

    /**
     * Text around the seconds while counting, e.g. ("", "s") shows "59s".
     */
    public void setCountText(String prefix, String suffix) {
        mCountPrefix = prefix == null ? "" : prefix;
        mCountSuffix = suffix == null ? "" : suffix;
    }

    public boolean isCounting() {
        return mCounting;
    }

    public void start() {
        // Any running timer is cancelled first, so a second start restarts the count from the full
        // length instead of leaving two timers writing over each other.
        cancelTimer();
        mCounting = true;
        setEnabled(false);
        // Writes the full count immediately, so the label changes within this call, before the
        // timer's first tick.
        showSeconds(COUNT_SECONDS);
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the shown number from dropping early. With 59 400 ms left,
                // ceil(59.4) = 60 is shown, and with 100 ms left 1 is still shown, so 0 never
                // appears before onFinish restores the label.
                showSeconds((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                // The timer finishes through stop, so a natural end and a manual stop leave the
                // view in the same enabled, resting state.
                stop();
            }
        };
        mTimer.start();
    }

    public void stop() {
        cancelTimer();
        mCounting = false;
        setText(mContent);
        setEnabled(true);
    }

    private void showSeconds(int seconds) {
        setText(mCountPrefix + seconds + mCountSuffix);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only cancels the timer: the text and the enabled state stay as they were, and the timer
        // can no longer write to a detached view.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
