/*
 * Plots timed samples on MPAndroidChart's LineChart using only the left y axis, starting at 0,
 * with an x window of one 40 s page. addEntry appends to a single live data set, created on first
 * use, and moves forward a page when needed. addLine inserts reference sets before the live set
 * and raises the y maximum once a group is complete. removeEntries resets the data, the page and
 * both axis maxima. The chart's own fields mData, mXAxis and mAxisLeft are changed directly, so
 * each change is followed by notifyDataSetChanged and invalidate.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * Live myoelectric chart in white on the coloured training screens. x is milliseconds since the
 * counter started, shown as mm:ss, 40 s per page; the view turns to the next page when a point
 * passes the current one. Reference lines (thresholds, step templates) are drawn under the live
 * line; {@link #removeEntries()} clears live points and reference lines alike.
 */
public class WhiteLineChartView extends LineChart {

    public static final int XAXIS_LABEL_COUNT = 8;
    /** Milliseconds shown per page. */
    private static final float PER_PAGE_WIDTH = 40000;
    /** Default top of the y axis; raised to fit the reference lines. */
    private static final float DEFAULT_Y_MAX = 200f;

    /**
     * 1 covers 0 to 40 s, 2 covers 40 to 80 s; it stays 0 until a point with x above 0 arrives.
     */
    private float currentPage = 0f;
    private LineDataSet mLiveSet;
    private float mTemplateYMax;

    public WhiteLineChartView(Context context) {
        this(context, null);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWhiteLine();
    }

    private void initWhiteLine() {
        setDrawGridBackground(false);
        setDrawBorders(true);
        setBorderColor(Color.WHITE);

        mAxisLeft.setEnabled(true);
        mAxisLeft.setGridColor(0x80FFFFFF);
        mAxisLeft.setTextColor(Color.WHITE);
        mAxisLeft.setAxisLineColor(Color.WHITE);
        mAxisLeft.enableGridDashedLine(10f, 10f, 10f);
        mAxisLeft.setAxisMaximum(DEFAULT_Y_MAX);
        mAxisLeft.setAxisMinimum(0f);
        mAxisRight.setEnabled(false);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGridColor(0x80FFFFFF);
        mXAxis.setTextColor(Color.WHITE);
        mXAxis.setAxisLineColor(Color.WHITE);
        mXAxis.enableGridDashedLine(10f, 10f, 10f);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setAxisMaximum(PER_PAGE_WIDTH);
        mXAxis.setLabelCount(XAXIS_LABEL_COUNT, true);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast comes before the division, so 75999 ms gives 75 s, shown as "01:15";
                // negative values show "00:00".
                long seconds = Math.max(0, (long) value / 1000);
                return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            }
        });
        setVisibleXRangeMaximum(PER_PAGE_WIDTH);

        mDescription.setEnabled(false);
        mLegend.setEnabled(false);

        // Starting with empty data lets addEntry and addLine add sets without a null check.
        mData = new LineData();
    }

    /**
     * Adds a live point (x in ms) and follows it to its page.
     */
    public void addEntry(float x, float y) {
        if (mLiveSet == null) {
            mLiveSet = createLiveSet();
            // Appended last, after any reference sets, so the live line is drawn on top.
            mData.addDataSet(mLiveSet);
        }
        mLiveSet.addEntry(new Entry(x, y));
        mData.notifyDataChanged();

        // 500 ms gives page ceil(0.0125) = 1; 40001 ms gives page 2 with an axis max of 80000;
        // exactly 40000 stays on page 1.
        if (x > PER_PAGE_WIDTH * currentPage) {
            currentPage = (float) Math.ceil(x / PER_PAGE_WIDTH);
            mXAxis.setAxisMaximum(PER_PAGE_WIDTH * currentPage);
        }
        notifyDataSetChanged();
        // The visible-range limit is derived from the axis range that notifyDataSetChanged just
        // recomputed, so it is set again.
        setVisibleXRangeMaximum(PER_PAGE_WIDTH);
        // Scrolls so the left edge is the start of the current page, e.g. 40000 on page 2.
        moveViewToX(PER_PAGE_WIDTH * (currentPage - 1));
        invalidate();
    }

    /**
     * @return y of the latest live point, 0 when there is none
     */
    public float getLatestY() {
        if (mLiveSet == null || mLiveSet.getEntryCount() == 0) {
            return 0f;
        }
        return mLiveSet.getEntryForIndex(mLiveSet.getEntryCount() - 1).getY();
    }

    /**
     * Adds reference line number index of a group of total lines. Index 0 starts a new group:
     * the lines of the previous group are removed. The lines stay under the live line, and the y
     * axis is raised to fit the group.
     */
    public void addLine(ILineDataSet lineDataSet, int index, int total) {
        if (lineDataSet == null) {
            return;
        }
        // A new group keeps only the live set; the earlier reference sets and their y maximum are
        // dropped.
        if (index == 0) {
            LineData fresh = new LineData();
            if (mLiveSet != null) {
                fresh.addDataSet(mLiveSet);
            }
            mData = fresh;
            mTemplateYMax = 0f;
        }
        // Reference lines go before the live line so it is drawn on top.
        mData.getDataSets().add(Math.max(0, mData.getDataSetCount() - (mLiveSet != null ? 1 : 0)), lineDataSet);
        mTemplateYMax = Math.max(mTemplateYMax, lineDataSet.getYMax());
        // Only the last line of the group sizes the axis, with 20% headroom: a group peaking at
        // 250 gives 300, one peaking at 100 leaves 200.
        if (index >= total - 1) {
            mAxisLeft.setAxisMaximum(Math.max(DEFAULT_Y_MAX, mTemplateYMax * 1.2f));
        }
        // Recomputes the data's min and max after the direct list insert.
        mData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Clears the live points and the reference lines and goes back to the first page.
     */
    public void removeEntries() {
        currentPage = 0;
        // The next addEntry then creates a fresh live set.
        mLiveSet = null;
        mTemplateYMax = 0f;
        mData = new LineData();
        mXAxis.setAxisMaximum(PER_PAGE_WIDTH);
        mAxisLeft.setAxisMaximum(DEFAULT_Y_MAX);
        moveViewToX(0);
        notifyDataSetChanged();
        invalidate();
    }

    private LineDataSet createLiveSet() {
        LineDataSet set = new LineDataSet(null, "live");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.WHITE);
        set.setLineWidth(1.5f);
        set.setDrawCircles(false);
        set.setFillColor(Color.WHITE);
        set.setHighLightColor(Color.WHITE);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        return set;
    }
}
