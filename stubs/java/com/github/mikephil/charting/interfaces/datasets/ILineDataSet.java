// Stand-in for MPAndroidChart 3.0.x (not served here: JitPack only): the read/write view of one line that LineData and LineChart work with.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    boolean removeEntry(Entry e);

    void clear();

    void calcMinMax();

    void notifyDataSetChanged();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getColor();

    int getFillColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();

    boolean isVisible();

    LineDataSet.Mode getMode();

    YAxis.AxisDependency getAxisDependency();
}
