/*
 * A black-on-white line chart that plots one live series against an x axis in milliseconds, shown
 * as mm:ss, and pages the visible window forward as points arrive. initBlackLine fixes the y range
 * at -10 to 200 and the x range at one 40000-wide page. It also creates an empty LineData, so that
 * addEntry can create the first data set when the first point comes in. addEntry appends to data
 * set 0, extends the x maximum by one page when a point passes the current page edge, and scrolls
 * to that edge. removeEntries resets the page counter and the first series.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BlackLineChartView extends LineChart {
    /**
     * The label count is forced, so both axis ends get a label. Over the first page, 0 to 40000,
     * that gives one label about every 5714 units.
     */
    public static final int XAXIS_LABEL_COUNT = 8;
    /**
     * Labels treat x as milliseconds, so one page of 40000 spans 00:00 to 00:40.
     */
    private float perPageWidth = 40000;//每页显示的x轴点数(固定)
    private float currentPage = 0f;//当前页（动态）
    private float yMaxValue;//(mAxisLeft.setAxisMaximum())最大值

    public BlackLineChartView(Context context) {

        this(context, null);

    }

    public BlackLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackLineChartView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initBlackLine();
    }




    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private void initBlackLine() {

        setDrawGridBackground(false);
        setDrawBorders(true);
        setBorderColor(Color.BLACK);

        yMaxValue=200f;
        mAxisLeft.setEnabled(true);
        mAxisLeft.setGridColor(Color.BLACK);
        mAxisLeft.setTextColor(Color.BLACK);
        mAxisLeft.setAxisLineColor(Color.BLACK);
        mAxisRight.setEnabled(false);
        mAxisLeft.enableGridDashedLine(10f, 10f, 10f);
        mAxisLeft.setAxisMaximum(yMaxValue);
        mAxisLeft.setAxisMinimum(-10f);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGridColor(Color.BLACK);
        mXAxis.setTextColor(Color.BLACK);
        mXAxis.setAxisLineColor(Color.BLACK);
        mXAxis.enableGridDashedLine(10f, 10f, 10f);
        mXAxis.setAxisMaximum(perPageWidth);
        mXAxis.setAxisMinimum(0f);

        //x轴显示多少条label
        mXAxis.setLabelCount(XAXIS_LABEL_COUNT, true);
        //X轴特殊字符串的显示
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis((long) value);
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.format(startCalendar.getTime());
            }
        });
        setVisibleXRangeMaximum(perPageWidth);

        mDescription.setEnabled(false);

        mLegend.setEnabled(false);

        //即使为空，也要new一个LineData
        mData = new LineData();

    }

    /**
     * 往图表上添加一个点
     */
    public void addEntry(float x, float y) {

        if (mData == null) {
            return;

        }
        // Live points always go to the set at index 0. If addLine runs before the first addEntry,
        // the line it adds becomes index 0 and receives these points.
        ILineDataSet set = mData.getDataSetByIndex(0);
        if (set == null) {
            set = createDataSet();
            mData.addDataSet(set);
        }
        mData.addEntry(new Entry(x, y), 0);
        mData.notifyDataChanged();

        // 超出当前页时翻到下一页
        if (x > perPageWidth * currentPage) {
            currentPage = currentPage + 1;
            mXAxis.setAxisMaximum(perPageWidth * currentPage);
        }

        // let the chart know it's data has changed
        notifyDataSetChanged();

        // limit the number of visible entries
        setVisibleXRangeMaximum(perPageWidth);

        moveViewToX(perPageWidth * currentPage);//每次数据添加完都需要定位下最新数据所显示的page
    }

    /**
     * 增加一条线到图表上
     */
    public void addLine(ILineDataSet lineDataSet) {
        if (mData == null || lineDataSet == null)
            return;
        mData.addDataSet(lineDataSet);
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * create a set of line data,it will be type of LineDataSet
     */
    private LineDataSet createDataSet() {
        // The set starts with no entries and an empty label. It is drawn as a thin cubic curve
        // with no point circles and no value text.
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.BLACK);
        set.setLineWidth(1.0f);
        set.setDrawCircles(false);
        set.setFillColor(Color.BLACK);
        set.setHighLightColor(Color.BLACK);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set;
    }

    /**
     * Leaves a single (0,0) point in the first set instead of an empty set. The x axis maximum is
     * not reset here; the next addEntry with x above 0 sets it back to 40000.
     */
    public void removeEntries() {
        currentPage = 0;
        List<ILineDataSet> dataSets = mData.getDataSets();
        if (dataSets != null && dataSets.size() > 0) {
            dataSets.get(0).clear();
            dataSets.get(0).addEntry(new Entry(0f, 0f));
        }
        mData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

    }
}
