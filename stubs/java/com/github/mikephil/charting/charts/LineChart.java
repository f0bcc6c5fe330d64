// Stand-in for MPAndroidChart 3.0.x (not served here: JitPack only): a View that draws its LineData on the Canvas —
// border, dashed grid, axis lines and labels (through each axis's IAxisValueFormatter), every visible line (linear,
// stepped or cubic), optional circles and values, legend and description. The x window shown is at most
// setVisibleXRangeMaximum() wide and starts where moveViewToX() put it. Touch gestures (drag/zoom) are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Works out the axis ranges in calcRanges() and paints everything in one onDraw() pass: axes, the
 * data sets clipped to the content rectangle, border, legend and description, inside fixed
 * paddings sized from the label text. Unlike MPAndroidChart's LineChart, it has no highlighting,
 * markers or animation.
 */
public class LineChart extends View {

    protected LineData mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Legend mLegend;
    protected Description mDescription;

    private boolean drawGridBackground = false;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders = false;
    private int borderColor = Color.BLACK;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewXMin = Float.NaN;
    private String noDataText = "No chart data available.";

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLegend = new Legend();
        mDescription = new Description();
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    // ---- data ----

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes the data and axis ranges after the data changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        calcRanges();
        invalidate();
    }

    private void calcRanges() {
        boolean hasData = mData != null && mData.getEntryCount() > 0;
        float xMin = hasData ? mData.getXMin() : 0f;
        float xMax = hasData ? mData.getXMax() : 1f;
        mXAxis.calculate(xMin, xMax);
        float leftMin = Float.MAX_VALUE, leftMax = -Float.MAX_VALUE;
        float rightMin = Float.MAX_VALUE, rightMax = -Float.MAX_VALUE;
        if (hasData) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() == 0) {
                    continue;
                }
                if (set.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                    rightMin = Math.min(rightMin, set.getYMin());
                    rightMax = Math.max(rightMax, set.getYMax());
                } else {
                    leftMin = Math.min(leftMin, set.getYMin());
                    leftMax = Math.max(leftMax, set.getYMax());
                }
            }
        }
        if (leftMin > leftMax) {
            leftMin = rightMin <= rightMax ? rightMin : 0f;
            leftMax = rightMin <= rightMax ? rightMax : 1f;
        }
        if (rightMin > rightMax) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    // ---- components ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    // ---- viewport ----

    /** The widest x range shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange > 0 ? maxXRange : Float.MAX_VALUE;
        invalidate();
    }

    public float getVisibleXRange() {
        float full = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return Math.min(full, visibleXRangeMaximum);
    }

    /** Scrolls so that the left edge of the shown window is at xValue (kept inside the axis range). */
    public void moveViewToX(float xValue) {
        viewXMin = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        float range = getVisibleXRange();
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float start = Float.isNaN(viewXMin) ? min : viewXMin;
        return Math.max(min, Math.min(start, max - range));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + getVisibleXRange();
    }

    // ---- drawing ----

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mData == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint);
            return;
        }
        // The ranges are recomputed on every draw, so changed entries show on the next
        // invalidate() even without notifyDataSetChanged(), which the library needs before it
        // picks up changed data.
        calcRanges();
        computeContentRect(width, height);

        if (drawGridBackground) {
            fillPaint.setColor(gridBackgroundColor);
            canvas.drawRect(content, fillPaint);
        }
        float xLow = getLowestVisibleX();
        float xHigh = getHighestVisibleX();
        drawXAxis(canvas, xLow, xHigh);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);

        int save = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set, xLow, xHigh);
            }
        }
        canvas.restoreToCount(save);

        if (drawBorders) {
            gridPaint.setPathEffect(null);
            gridPaint.setColor(borderColor);
            gridPaint.setStrokeWidth(dp(1));
            canvas.drawRect(content, gridPaint);
        }
        drawLegend(canvas);
        drawDescription(canvas, width, height);
    }

    private void computeContentRect(int width, int height) {
        float pad = dp(8);
        float left = pad, right = width - pad, top = pad, bottom = height - pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            left += widestLabel(mAxisLeft) + dp(4);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(mAxisRight.getTextSize()));
            right -= widestLabel(mAxisRight) + dp(4);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = dp(mXAxis.getTextSize()) + dp(4);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom -= labelHeight;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        if (mLegend.isEnabled() && hasLegendEntries()) {
            float legendHeight = dp(mLegend.getTextSize()) + dp(6);
            if (mLegend.isAbove()) {
                top += legendHeight;
            } else {
                bottom -= legendHeight;
            }
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0f;
        float[] values = labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum());
        for (float v : values) {
            widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    /** Evenly spread values; with "force" they run exactly from min to max, else on rounded steps. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled() || max <= min) {
            float[] values = new float[count];
            float step = count > 1 ? (max - min) / (count - 1) : 0f;
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double rawStep = (max - min) / (double) count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double step = Math.ceil(rawStep / magnitude) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = 0;
        for (double v = first; v <= max + step * 1e-6; v += step) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }

    private float xToPixel(float x, float xLow, float xHigh) {
        float range = xHigh - xLow;
        if (range <= 0) {
            return content.left;
        }
        return content.left + (x - xLow) / range * content.width();
    }

    private float yToPixel(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range <= 0) {
            return content.bottom;
        }
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawXAxis(Canvas canvas, float xLow, float xHigh) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] values = labelValues(mXAxis, xLow, xHigh);
        if (mXAxis.isDrawGridLinesEnabled()) {
            gridPaint.setColor(mXAxis.getGridColor());
            gridPaint.setStrokeWidth(dp(1));
            gridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : values) {
                float px = xToPixel(v, xLow, xHigh);
                path.reset();
                path.moveTo(px, content.top);
                path.lineTo(px, content.bottom);
                canvas.drawPath(path, gridPaint);
            }
        }
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE
                || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean top = !bottom || pos == XAxis.XAxisPosition.BOTH_SIDED;
        if (mXAxis.isDrawAxisLineEnabled()) {
            gridPaint.setPathEffect(null);
            gridPaint.setColor(mXAxis.getAxisLineColor());
            if (bottom) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
            }
            if (top) {
                canvas.drawLine(content.left, content.top, content.right, content.top, gridPaint);
            }
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(mXAxis.getTextColor());
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < values.length; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(values[i], mXAxis);
                float px = xToPixel(values[i], xLow, xHigh);
                float half = textPaint.measureText(label) / 2f;
                px = Math.max(half, Math.min(getWidth() - half, px));
                if (bottom) {
                    float y = pos == XAxis.XAxisPosition.BOTTOM_INSIDE ? content.bottom - dp(2)
                            : content.bottom + dp(2) + textPaint.getTextSize();
                    canvas.drawText(label, px, y, textPaint);
                }
                if (top) {
                    float y = pos == XAxis.XAxisPosition.TOP_INSIDE ? content.top + dp(2) + textPaint.getTextSize()
                            : content.top - dp(4);
                    canvas.drawText(label, px, y, textPaint);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum());
        if (axis.isDrawGridLinesEnabled()) {
            gridPaint.setColor(axis.getGridColor());
            gridPaint.setStrokeWidth(dp(1));
            gridPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) {
                float py = yToPixel(v, axis);
                path.reset();
                path.moveTo(content.left, py);
                path.lineTo(content.right, py);
                canvas.drawPath(path, gridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint.setPathEffect(null);
            gridPaint.setColor(axis.getAxisLineColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - dp(4) : content.right + dp(4);
            for (float v : values) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x,
                        yToPixel(v, axis) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float xLow, float xHigh) {
        YAxis axis = getAxis(set.getAxisDependency());
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        path.reset();
        float prevX = 0f, prevY = 0f;
        int count = set.getEntryCount();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX(), xLow, xHigh);
            float py = yToPixel(e.getY(), axis);
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(px, prevY);
                path.lineTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                    || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + px) / 2f;
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        // Only the outline is stroked; no filled area under the line is drawn, even where the
        // library would fill it for a data set with filling turned on.
        canvas.drawPath(path, linePaint);

        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            fillPaint.setColor(set.getColor());
            textPaint.setColor(set.getColor());
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xLow || e.getX() > xHigh) {
                    continue;
                }
                float px = xToPixel(e.getX(), xLow, xHigh);
                float py = yToPixel(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    // Circles use a fixed 4 dp radius in the line colour and have no hole, while
                    // the library takes the radius, circle colours and hole from the data set.
                    canvas.drawCircle(px, py, dp(4), fillPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    // Values are formatted with the left axis's formatter at a fixed 9 dp size and
                    // drawn for every visible entry, while the library uses the data set's own
                    // value formatter and text size and skips values when too many entries are
                    // visible.
                    canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(e.getY(), axis), px,
                            py - dp(5), textPaint);
                }
            }
        }
    }

    private boolean hasLegendEntries() {
        if (mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || !hasLegendEntries()) {
            return;
        }
        textPaint.setColor(mLegend.getTextColor());
        textPaint.setTextSize(dp(mLegend.getTextSize()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float box = textPaint.getTextSize() * 0.8f;
        float baseline = mLegend.isAbove() ? dp(4) + textPaint.getTextSize()
                : getHeight() - dp(4);
        float totalWidth = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                totalWidth += box + dp(4) + textPaint.measureText(set.getLabel()) + dp(10);
            }
        }
        String pos = mLegend.getPosition().name();
        float x = pos.endsWith("RIGHT") ? getWidth() - dp(8) - totalWidth
                : pos.endsWith("CENTER") ? (getWidth() - totalWidth) / 2f : content.left;
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, fillPaint);
            x += box + dp(4);
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas, int width, int height) {
        if (!mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        textPaint.setColor(mDescription.getTextColor());
        textPaint.setTextSize(dp(mDescription.getTextSize()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), content.right - dp(4), content.bottom - dp(4), textPaint);
    }
}
