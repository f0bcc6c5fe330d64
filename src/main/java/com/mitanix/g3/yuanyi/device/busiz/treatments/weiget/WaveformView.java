/*
 * Draws a diagram of one cycle: a connected period, a disconnected period and a second connected
 * period side by side, joined by horizontal lines at mid-height in the left and right margins.
 * setData stores the timing and level values in a shared Config, and onMeasure turns them into a
 * list of drawable segments whose widths follow the times. onDraw only walks that list and hands
 * each segment the same Config. Width and height need an exact size, since wrap_content throws.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 波形图
 */

public class WaveformView extends View {
    /**
     * Rebuilt on every measure pass; onDraw draws the entries in order, left to right.
     */
    private List<IDraw> iDrawList = new ArrayList<>();
    /**
     * Shared by all segments; holds the values from setData and the sizes, font size and paint
     * read during measure and draw.
     */
    private Config mConfig = new Config();

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(int connectTime,
                        int disconnectTime,
                        float cycleValue,
                        int pulseWidthValue,
                        int electricityValue) {
        mConfig.connectTime = connectTime;
        mConfig.disconnectTime = disconnectTime;
        mConfig.cycleValue = cycleValue;
        mConfig.pulseWidthValue = pulseWidthValue;
        mConfig.electricityValue = electricityValue;
        // Segment widths are computed in onMeasure, so new times need a new measure as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Only the level changes, not the segment widths, so a redraw without a new measure is enough.
     */
    public void setEleValue(int electricityValue) {
        mConfig.electricityValue = electricityValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A wrap_content width or height (AT_MOST) throws here, so the view must get an exact size
        // in both directions.
        if (mWidthMode == MeasureSpec.AT_MOST) {
            throw new RuntimeException("");
        }

        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mHeightMode == MeasureSpec.AT_MOST) {
            throw new RuntimeException("");
        }

        // Cleared first so that repeated measure passes do not stack duplicate segments.
        iDrawList.clear();

        // For example, a height of 300 gives a font size of 24.
        mConfig.fontSize = (int) (0.08f * mHeightSize);//字体大小为高度的8%
        mConfig.init();//初始化配置

        //显示区域，不包括左右两边的空白区域
        Rect vrect = new Rect();
        vrect.left = mConfig.leftWidth;
        // The top margin is twice lengentHeight and the bottom margin is the same, so the plot
        // band is vertically centered.
        vrect.top = mConfig.lengentHeight * 2;
        vrect.right = mWidthSize - mConfig.leftWidth;
        vrect.bottom = mHeightSize - vrect.top;

        int th = vrect.bottom - vrect.top;
        int tw = vrect.right - vrect.left;

        PeriodConnected connected = new PeriodConnected();
        connected.x = vrect.left;
        connected.y = vrect.top;
        // The widths split tw in the ratio connect:disconnect:connect. With connect 2, disconnect
        // 1 and tw 500 the denominator is 5, giving 200.5→200, 100.5→100 and 200; rounding can
        // leave the sum a pixel off tw. The float denominator stops the division from truncating,
        // and if both times are 0 it is NaN and each width casts to 0.
        connected.w = (int) (tw * (mConfig.connectTime / (mConfig.connectTime * 2.0f + mConfig.disconnectTime)) + 0.5f);
        connected.h = th;
        // Only the first two segments ask for bottom legends; the second connected segment leaves
        // this flag unset.
        connected.isDrawBottomLegent = true;
        connected.rootHeight = mHeightSize;
        iDrawList.add(connected);

        PeriodDisconnected disconnected = new PeriodDisconnected();
        disconnected.x = connected.x + connected.w;
        disconnected.y = vrect.top;
        disconnected.w = (int) (tw * (mConfig.disconnectTime / (mConfig.connectTime * 2.0f + mConfig.disconnectTime)) + 0.5f);
        disconnected.h = th;
        disconnected.isDrawBottomLegent = true;
        disconnected.rootHeight = mHeightSize;
        iDrawList.add(disconnected);

        PeriodConnected connected2 = new PeriodConnected();
        connected2.x = disconnected.x + disconnected.w;
        connected2.y = vrect.top;
        connected2.w = (int) (tw * (mConfig.connectTime / (mConfig.connectTime * 2.0f + mConfig.disconnectTime)) + 0.5f);
        connected2.h = th;
        connected2.rootHeight = mHeightSize;
        iDrawList.add(connected2);

        setMeasuredDimension(mWidthSize, mHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // The margin lines sit at half the full view height, which is the center of the plot band
        // because its margins are symmetric.
        int y = h / 2;
        canvas.drawLine(0, y, mConfig.leftWidth, y, mConfig.paint);//左边的线
        for (IDraw idraw : iDrawList) {
            idraw.draw(canvas, mConfig);
        }
        canvas.drawLine(w - mConfig.leftWidth, y, w, y, mConfig.paint);//右边的线
    }
}
