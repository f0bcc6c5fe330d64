/*
 * Models the slow-muscle assessment step. It draws a template curve from a TempSlowMuscleInfo.
 * After recording, it splits the collected entries into alternating relax and tighten runs and
 * reports statistics over the tighten runs. The template built in the constructor is shared state:
 * it supplies the curve, the relax and tighten durations, and the per-entry status that drives the
 * split. That split is what getAssessResult relies on, so sortEntryList must run first.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import com.mitanix.g3.yuanyi.device.busiz.assessment.CalculateUtils;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempSlowMuscleInfo;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 慢肌评估 5次*收缩10秒+放松10秒
 */

public class SlowMuscleStep extends BaseStep {

    protected TempSlowMuscleInfo tempSlowMuscleInfo;
    /** 收缩区间 */
    protected List<List<Entry>> tightenPeriods = new ArrayList<>();
    /** 放松区间 */
    protected List<List<Entry>> relaxPeriods   = new ArrayList<>();

    public SlowMuscleStep(int start, int period, File handler) {
        super(start, period, handler);
        // The template is built from the same start and period handed to the base class.
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 35, 10, 10);
    }

    public SlowMuscleStep(File handler) {//慢肌评估固定了开始时间和周期
        super(130, 110, handler);
        // start and period are read here after super(...) has run, so they are the inherited
        // fields holding whatever the base constructor assigned.
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 35, 10, 10);
    }

    @Override
    public ILineDataSet generateTempLine() {
        // Copies each template point into a fresh data set, so the chart line follows the curve
        // TempSlowMuscleInfo generates.
        LineDataSet tempLineDataSet = createLineDataSet();
        List<Entry> lineChartData = tempSlowMuscleInfo.generateLineChartData();
        for (Entry e : lineChartData) {
            tempLineDataSet.addEntry(e);
        }
        return tempLineDataSet;
    }

    @Override
    public String getAlertMsg() {
        // Locale.US keeps the number in ASCII digits; with the fixed period 110 the text reads
        // "110秒的慢肌评估".
        return String.format(Locale.US, "%d秒的慢肌评估", period);
    }


    @Override
    public int getRelaxTime() {
        return tempSlowMuscleInfo.slowrestTime;
    }

    @Override
    public int getTightenTime() {
        return tempSlowMuscleInfo.slowduration;
    }

    @Override
    public AssessResultInfo getAssessResult() {
        // Must run first, because the average and variability below are computed only from
        // tightenPeriods, which sortEntryList fills.
        sortEntryList();
        AssessResultInfo slowMuscleInfo = new AssessResultInfo();
        // Type 3 is the same value step() returns.
        slowMuscleInfo.type = 3;
        slowMuscleInfo.entryList = entryListCollected;
        slowMuscleInfo.average = CalculateUtils.calculateTightenAverage(tightenPeriods);
        slowMuscleInfo.variability = CalculateUtils.calculateTightenVariability(tightenPeriods);
        log("SlowMuscleStep.json", entryListCollected);
        return slowMuscleInfo;
    }

    protected void sortEntryList() {
        // Starts at 0 and currentLst starts null, so entries whose status is 0 before the first
        // change belong to no period and are dropped.
        int status = 0;
        List<Entry> currentLst = null;
        for (Entry entry : entryListCollected) {
            int currentStatues = tempSlowMuscleInfo.getEntryStatue(entry);
            // Each status change opens a new list. For statuses 0,0,1,1,2,2,1, the two leading
            // entries are dropped, relax gets [e3,e4], tighten gets [e5,e6], and relax gets [e7];
            // a change between two non-1 statuses also starts a separate tighten list.
            if (currentStatues != status) {
                status = currentStatues;
                currentLst = new ArrayList<>();
                // 状态1为放松，其余为收缩
                if (status == 1) {
                    relaxPeriods.add(currentLst);
                } else {
                    tightenPeriods.add(currentLst);
                }
            }
            if (currentLst != null) {
                currentLst.add(entry);
            }
        }
    }

    /**
     * Mean of the per-period averages, weighting every tighten period equally whatever its length:
     * period averages 10 and 20 give 15. With no tighten periods the float division 0/0 yields
     * NaN.
     */
    protected float calculateTightenAverage() {
        float sum = 0;
        for (List<Entry> entryList : tightenPeriods) {
            sum += CalculateUtils.calculateAverage(entryList);
        }
        return sum / tightenPeriods.size();
    }

    protected float calculateTightenVariability() {
        double discreteValue = 0;
        for (List<Entry> entryList : tightenPeriods) {
            // Each period's variability is measured around that period's own average, not the
            // overall one.
            discreteValue += CalculateUtils.calculateVariability(entryList, CalculateUtils.calculateAverage(entryList));
        }
        return (float) (discreteValue / relaxPeriods.size() + 0.5);
    }

    @Override
    public String getRecipe() {
        return "慢肌评估";
    }

    @Override
    public int step() {
        return 3;
    }

    @Override
    public String getVoiceMsg() {
        return "下面将进行5次的10秒收缩，在收缩前会有10秒钟的时间进行放松，放松-收缩-放松";
    }
}
