/*
 * The closing rest stage of the assessment, run by default from 320 to 380 seconds. Its template
 * is a flat line at 0, all of its time counts as relaxing, and its result holds the average and
 * the variability of every collected sample.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import com.mitanix.g3.yuanyi.device.busiz.assessment.CalculateUtils;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.File;
import java.util.Locale;

public class LastRestStep extends BaseStep {

    public LastRestStep(int start, int period, File dirFile) {
        super(start, period, dirFile);
    }

    public LastRestStep(File dirFile) {
        super(320, 60, dirFile);
    }

    public ILineDataSet generateTempLine() {
        LineDataSet lineDataSet = createLineDataSet();

        // Entry x values are in milliseconds, so the default line runs from 320000 to 380000 at y
        // = 0.
        lineDataSet.addEntry(new Entry(start * 1000, 0));
        lineDataSet.addEntry(new Entry((start + period) * 1000, 0));

        return lineDataSet;
    }

    public int step() {
        return 5;
    }

    public String getAlertMsg() {
        // With the default period this reads "请放松60秒".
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
        assessResultInfo.type = 5;
        assessResultInfo.entryList = entryListCollected;
        // Uses all collected samples with no splitting into phases; the variability is computed
        // against the average from the line above.
        assessResultInfo.average = CalculateUtils.calculateAverage(entryListCollected);
        assessResultInfo.variability = CalculateUtils.calculateVariability(entryListCollected, assessResultInfo.average);
        log("LastRestStep.json",entryListCollected);
        return assessResultInfo;
    }

    /**
     * The text is fixed and not built from period.
     */
    public String getVoiceMsg() {
        return "最后，请放松60秒";
    }

    public String getRecipe() {
        return "后静息评估";
    }


}
