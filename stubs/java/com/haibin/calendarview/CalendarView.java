// Stand-in for CalendarView 3.6.x by huanghaibin (not served here): a week-day header above one month grid
// (a MonthView subclass set by setMonthView, default a plain grid). The shown month moves with scrollToPre/
// scrollToNext inside the range set by setRange; tapping a day selects it (reported to OnCalendarSelectListener)
// unless it is out of range (onCalendarOutOfRange) or the intercept listener rejects it (onCalendarInterceptClick).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar minRange = new Calendar();
    private final Calendar maxRange = new Calendar();
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        setDay(minRange, 1971, 1, 1);
        setDay(maxRange, 2055, 12, 31);
        shownYear = curYear;
        shownMonth = curMonth;

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(name);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        setMonthView(DefaultMonthView.class);
    }

    private static void setDay(Calendar c, int year, int month, int day) {
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Limits the selectable days (inclusive) and the months that can be shown. */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        setDay(minRange, minYear, minYearMonth, minYearDay);
        setDay(maxRange, maxYear, maxYearMonth, maxYearDay);
        if (selected != null && !isInRange(selected)) {
            selected = null;
        }
        int shown = shownYear * 12 + shownMonth;
        int min = minYear * 12 + minYearMonth;
        int max = maxYear * 12 + maxYearMonth;
        if (shown < min) {
            showMonth(minYear, minYearMonth);
        } else if (shown > max) {
            showMonth(maxYear, maxYearMonth);
        } else {
            update();
        }
    }

    /** Uses a MonthView subclass (with a (Context) constructor) to draw the month. */
    public void setMonthView(Class<?> cls) {
        MonthView view;
        try {
            view = (MonthView) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create month view " + cls, e);
        }
        if (monthView != null) {
            removeView(monthView);
        }
        monthView = view;
        monthView.mParentLayout = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.setup(shownYear, shownMonth);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        update();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here and in scrollToNext: the month switches at once, while the
        // library animates the move when it is true.
        int index = shownYear * 12 + shownMonth - 1 - 1;
        if (index >= minRange.getYear() * 12 + minRange.getMonth() - 1) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        int index = shownYear * 12 + shownMonth - 1 + 1;
        if (index <= maxRange.getYear() * 12 + maxRange.getMonth() - 1) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    /** Shows a month inside the range; does nothing for a month outside it. */
    public void scrollToCalendar(int year, int month, int day) {
        // Only the month is switched here; day is ignored and nothing is selected or reported,
        // while the library also selects that day and reports it to the select listener, unless it
        // is out of range or intercepted.
        int index = year * 12 + month;
        if (index >= minRange.getYear() * 12 + minRange.getMonth() && index <= maxRange.getYear() * 12 + maxRange.getMonth()) {
            showMonth(year, month);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (monthView != null) {
            monthView.setup(year, month);
        }
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Redraws the month (e.g. after the data behind the intercept listener changed). */
    public void update() {
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minRange) >= 0 && calendar.compareTo(maxRange) <= 0;
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        update();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    /** The month grid used until setMonthView is called: day numbers, a filled selected cell. */
    public static class DefaultMonthView extends MonthView {

        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            boolean usable = calendar.isCurrentMonth() && isInRange(calendar) && !onCalendarIntercept(calendar);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : usable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
