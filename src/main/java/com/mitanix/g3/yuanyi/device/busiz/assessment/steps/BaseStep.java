/*
 * Shared base for the timed stages of an assessment. Each stage covers a window of start to start
 * + period seconds and keeps only the samples whose y value is at most 100. Subclasses provide a
 * template curve, timings, prompt texts and a result built from the collected samples. When the
 * app's channel meta-data is not "release" and a directory was given, log can save the samples as
 * JSON.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseStep {

    /**
     * start and period are in seconds, while entry x values and runtimes are in milliseconds.
     */
    public int start;
    public int period;

    /**
     * Target directory for log; when it is null, log writes nothing.
     */
    protected File dirFile;

    public BaseStep() {
        entryListCollected = new ArrayList<>();
        start = 0;
        period = 0;
    }

    public BaseStep(int start, int period) {
        entryListCollected = new ArrayList<>();
        this.start = start;
        this.period = period;
    }

    public BaseStep(int start, int period, File dirFile) {
        entryListCollected = new ArrayList<>();
        this.start = start;
        this.period = period;
        this.dirFile = dirFile;
    }

    public abstract int step();

    public boolean isInPeriod(long runtimeInMile) {

        LogUtil.i(this,"runtimeInMile : " + runtimeInMile);

        // The window is half-open: with start 60 and period 70 it covers runtimes from 60000 up to
        // 129999.
        return runtimeInMile >= start * 1000 && runtimeInMile < (start + period) * 1000;
    }

    public abstract ILineDataSet generateTempLine();

    /**
     * Gives every stage's template line the same look: a thin green line on the left axis with no
     * circles, values or highlighting, labelled with the class's simple name.
     */
    protected LineDataSet createLineDataSet() {
        LineDataSet set1 = new LineDataSet(null, getClass().getSimpleName());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(0xFF73DB5D);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setFillColor(0xFF73DB5D);
        set1.setHighLightColor(0xFF73DB5D);
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        return set1;
    }

    public abstract String getAlertMsg();

    public abstract int getRelaxTime();

    public abstract int getTightenTime();

    public abstract String getVoiceMsg();

    public abstract String getRecipe();

    public abstract AssessResultInfo getAssessResult();

    protected List<Entry> entryListCollected;

    public void collectEntry(Entry entry) {

        // Samples above 100 are dropped; a sample of exactly 100 is kept.
        if (entry.getY() <= 100f) {

            entryListCollected.add(entry);
        }
    }

    public List<Entry> getEntryListCollected() {
        return entryListCollected;
    }

    protected void log(String name, List<Entry> list) {

        // Files are written only when the channel meta-data is not "release".
        if (!TextUtils.equals(MetaDataUtils.getMetaDataInApp("JPUSH_CHANNEL"), "release")) {

            if (dirFile != null) {

                File file = new File(dirFile, name);
                String jsonString = new Gson().toJson(list);
                byte[] data = jsonString.getBytes();
                FileUtil.saveFile(data, file.getPath());
            }
        }
    }

}
