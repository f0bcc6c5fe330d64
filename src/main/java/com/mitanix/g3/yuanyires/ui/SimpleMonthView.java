/*
 * Month grid for the haibin CalendarView. Each cell gets a thin white border, selected days a
 * filled rectangle and scheme days a circle outline, with two lines of text. onPreviewHook derives
 * the circle radius from the cell size before drawing. onDrawText picks paints by selection,
 * scheme, current day, current month, range and interception state.
 */
package com.mitanix.g3.yuanyires.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;

import java.util.Calendar;

public class SimpleMonthView extends MonthView {


    public SimpleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mRectPaint.setStyle(Paint.Style.STROKE);
        // The width comes from dipToPx: 0.5 dip at density 3 gives 1.5 + 0.5 = 2 px.
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5F));
        mRectPaint.setColor(0xffffffff);
    }

    /**
     * Field initializers run before the constructor body, so this paint already exists when the
     * constructor styles it.
     */
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Calendar mCurCalendar;

    private int mRadius;


    @Override
    protected void onPreviewHook() {
        // The integer division happens first: cells of 100 by 80 give 80 / 5 = 16, then 16 * 2 =
        // 32.
        this.mRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 绘制边框
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mRectPaint);

        // The day number sits a sixth of the cell height above the base line, and the label a
        // tenth below it; a 120-pixel-high cell gives offsets of -20 and +12.
        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 6;
        boolean isInRange = isInRange(calendar);
        // Intercepted days count as not clickable. The second-line label is drawn only for days
        // that are both clickable and in range.
        boolean isClick=!onCalendarIntercept(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            if(isClick&&isInRange)
                canvas.drawText("全天", cx, mTextBaseLine + y + mItemHeight / 10,
                        mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth() ? isInRange&&isClick ? mSchemeTextPaint : mOtherMonthTextPaint
                            : mOtherMonthTextPaint);
            if(isClick&&isInRange)
                canvas.drawText("全天", cx, mTextBaseLine + y + mItemHeight / 10,
                        mCurMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? (isInRange&&isClick ? mCurMonthTextPaint : mOtherMonthTextPaint) : mOtherMonthTextPaint);
            if(isClick&&isInRange)
                canvas.drawText("全天", cx, mTextBaseLine + y + mItemHeight / 10,
                        calendar.isCurrentDay() && isInRange&&isClick? mCurDayLunarTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);

        }

    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }
}
