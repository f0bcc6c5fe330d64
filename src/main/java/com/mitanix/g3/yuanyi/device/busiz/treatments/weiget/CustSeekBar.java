/*
 * Composite control that stacks a title, a value label and a SeekBar vertically, plus a loading
 * spinner with a caption. The constructor reads the attributes (title, unit, tint, max, default),
 * and onFinishInflate applies them to the child views; it must run before any other method because
 * it looks up those children. The control listens to its own SeekBar: drags update the label, and
 * while disabled every change is pushed back to the last committed progress. When a drag ends the
 * value is committed and, if enabled, passed to the stop-touch listener, while the value from
 * before the drag stays readable through getPreProgress.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.yuanyi.device.R;

/**
 * @desc 定制的SeekBar
 */

public class CustSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Values of the progressTint attribute; any other value keeps the SeekBar's default thumb and
     * progress drawables.
     */
    private static final int ProgressTink_Orange = 1;
    private static final int ProgressTink_Green = 2;
    private String mtitle;
    private String mvalueUnit;//数值单位，如:L/min,%, 不设置则没有单位
    private int mprogressTink;
    private int mvalueMax;
    private int mvalueDef;

    private TextView mtvValue;
    private SeekBar msbProgress;
    private ProgressBar mpbLoading;
    private TextView mtvLoadingDes;

    private boolean isenable = true;
    private String malertinfo;//使能为false时，给出提示的文本信息，toast提示

    private int mpreProgress = 0;//Touch SeekBar时记录的初始位置
    /**
     * Last committed progress, set by onFinishInflate, setProgress and the end of a drag, and used
     * to snap the bar back while disabled.
     */
    private int mcurrentProgress;//记录当前progress

    public CustSeekBar(Context context) {
        this(context, null);
        // Inflation from XML calls onFinishInflate itself, but a view built in code does not, so
        // this constructor calls it to find the children and apply the attributes.
        onFinishInflate();
    }

    public CustSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to orange tint, max 100 and default 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.seekbar_custome, defStyleAttr, 0);
        mtitle = ta.getString(R.styleable.seekbar_custome_title);
        mvalueUnit = ta.getString(R.styleable.seekbar_custome_valueUnit);
        mprogressTink = ta.getInt(R.styleable.seekbar_custome_progressTint, ProgressTink_Orange);
        mvalueMax = ta.getInteger(R.styleable.seekbar_custome_valueMax, 100);
        mvalueDef = ta.getInteger(R.styleable.seekbar_custome_valueDef, 0);
        ta.recycle();

        setOrientation(VERTICAL);
        // The layout's children are added to this LinearLayout, so findViewById on this view finds
        // them.
        inflate(context, R.layout.seekbar_customer, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title view is only touched when a title is set; otherwise it keeps the visibility
        // given in the layout.
        if (StringUtil.isNotEmpty(mtitle)) {
            TextView t = findViewById(R.id.tv_title);
            t.setText(mtitle);
            t.setVisibility(VISIBLE);
        }
        mtvValue = findViewById(R.id.tv_value);

        msbProgress = findViewById(R.id.sb_progress);
        msbProgress.setOnSeekBarChangeListener(this);

        mpbLoading = findViewById(R.id.pb_loading);
        mtvLoadingDes = findViewById(R.id.tv_loading_des);


        //进度条风格处理
        if (mprogressTink == ProgressTink_Orange) {
            msbProgress.setThumb(getResources().getDrawable(R.drawable.thumb_rect_orange));
            msbProgress.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_bg_orange));
        } else if (mprogressTink == ProgressTink_Green) {
            msbProgress.setThumb(getResources().getDrawable(R.drawable.thumb_rect_green));
            msbProgress.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_bg_green));
        }

        // Max is set before the default progress because SeekBar clamps progress to the current
        // max; a default of 150 set while the max was still 100 would be cut to 100.
        msbProgress.setMax(mvalueMax);
        msbProgress.setProgress(mvalueDef);
        updateValueTv(mvalueDef);

        // Both values start at the default so getPreProgress and the disabled snap-back have a
        // value before any touch.
        mpreProgress = mcurrentProgress = mvalueDef;

    }


    /**
     * 设置是否使能
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        setEnable(enable, "");
    }

    /**
     * 设置是否使能
     *
     * @param enable
     * @param info   当使能为false时，touch控件给出用户的提示
     */
    public void setEnable(boolean enable, String info) {
        // Only stored; the SeekBar stays touchable, and the effect shows in the change and touch
        // callbacks.
        isenable = enable;
        malertinfo = info;
    }

    /**
     * 显示加载情况
     *
     * @param show
     * @param info 显示的文本信息
     */
    public void setLoading(boolean show, String info) {
        mpbLoading.setVisibility(show ? VISIBLE : GONE);
        mtvLoadingDes.setText(info);
        // When hiding, the caption shows info for 500 ms and is then cleared on the UI thread
        // through postDelayed.
        if (!show) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mtvLoadingDes.setText("");
                }
            }, 500);
        }
    }

    /**
     * 设置进度和文本框值
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // mcurrentProgress follows the set value, so while disabled onProgressChanged keeps the bar
        // at this value.
        mcurrentProgress = progress;
        updateValueTv(progress);
        msbProgress.setProgress(progress);
    }

    public int getProgress() {
        // Reads the SeekBar, so during a drag this is the live position, not mcurrentProgress.
        return msbProgress.getProgress();
    }

    public int getPreProgress() {
        return mpreProgress;
    }

    private OnSeekBarStopTouchListener onSeekBarStopTouchListener;

    public void setOnSeekBarStopTouchListener(OnSeekBarStopTouchListener onSeekBarStopTouchListener) {
        this.onSeekBarStopTouchListener = onSeekBarStopTouchListener;
    }

    /**
     * Called once per finished drag, only while enabled, with this view and the final progress.
     */
    public interface OnSeekBarStopTouchListener {
        void onStopTouch(View v, int progress);
    }

    /**
     * 更新TextView的数值
     *
     * @param progress
     */
    private void updateValueTv(int progress) {
        // Shows the raw progress with the unit appended, e.g. 35 and "%" give "35%"; no scaling is
        // applied.
        String s = progress + "";
        if (StringUtil.isNotEmpty(mvalueUnit)) {
            s += (mvalueUnit);
        }
        mtvValue.setText(s);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While disabled, any change, by user or code, is undone by resetting to mcurrentProgress,
        // so the label keeps the last committed value.
        if (isenable) {
            updateValueTv(progress);
        } else {
            msbProgress.setProgress(mcurrentProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Records the position before the drag so callers can compare it with the stop value
        // through getPreProgress.
        mpreProgress = seekBar.getProgress();
        // The toast depends only on the alert text, not on isenable, so setEnable(true, info) with
        // non-empty info still toasts on each touch.
        if (StringUtil.isNotEmpty(malertinfo)) {
            CustomToast.longShow(malertinfo);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // While disabled the bar was held at mcurrentProgress, so this assignment leaves it
        // unchanged.
        mcurrentProgress = seekBar.getProgress();
        if (isenable && onSeekBarStopTouchListener != null) {
            onSeekBarStopTouchListener.onStopTouch(this, seekBar.getProgress());
        }
    }

}
