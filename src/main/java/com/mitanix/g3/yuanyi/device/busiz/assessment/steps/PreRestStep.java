/*
 * The opening rest stage of the assessment, run by default from 0 to 60 seconds. It draws a flat
 * template at 2 across its window and treats all of its time as relaxing. Its result holds the
 * average and the variability of all collected samples and is saved through log when a directory
 * was given.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import com.mitanix.g3.yuanyi.device.busiz.assessment.CalculateUtils;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.File;
import java.util.Locale;

public class PreRestStep extends BaseStep {

    /**
     * Leaves start and period at 0 and dirFile null, so isInPeriod never matches and log writes
     * nothing.
     */
    public PreRestStep() {
    }

    public PreRestStep(File dirFile) {
        super(0, 60, dirFile);
    }

    public PreRestStep(int start, int period, File dirFile) {
        super(start, period, dirFile);
    }

    public ILineDataSet generateTempLine() {
        LineDataSet lineDataSet = createLineDataSet();

        // With the defaults, the template runs from 0 to 60000 ms at y = 2.
        lineDataSet.addEntry(new Entry(start * 1000, 2));
        lineDataSet.addEntry(new Entry(start * 1000 + period * 1000, 2));

        return lineDataSet;
    }

    public int step() {
        return 1;
    }

    public String getAlertMsg() {
        return String.format(Locale.US, "请放松%d秒", period);
    }

    public int getRelaxTime() {
        return period;
    }

    public int getTightenTime() {
        return 0;
    }

    public AssessResultInfo getAssessResult() {
        AssessResultInfo assessResultInfo = new AssessResultInfo();
        assessResultInfo.type = 1;
        assessResultInfo.entryList = entryListCollected;
        assessResultInfo.average = CalculateUtils.calculateAverage(entryListCollected);
        // The variability reuses the average stored just above, so the two lines must stay in this
        // order.
        assessResultInfo.variability = CalculateUtils.calculateVariability(entryListCollected, assessResultInfo.average);
        log("PreRestStep.json", entryListCollected);
        return assessResultInfo;
    }

    public String getVoiceMsg() {
        return "下面将开始评估，首先请放松60秒";
    }

    public String getRecipe() {
        return "前静息评估";
    }
}
