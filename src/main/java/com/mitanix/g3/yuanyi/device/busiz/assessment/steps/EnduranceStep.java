/*
 * The endurance stage of the assessment, run by default from 240 to 320 seconds. It uses the
 * inherited slow-muscle handling, which sorts the samples into tighten and relax periods. Its
 * result holds the tighten average, the tighten variability and the ratio between the second and
 * first relax periods.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import com.mitanix.g3.yuanyi.device.busiz.assessment.CalculateUtils;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempSlowMuscleInfo;

import java.io.File;
import java.util.Locale;

public class EnduranceStep extends SlowMuscleStep {

    public EnduranceStep(File dirFile) {
        super(dirFile);

        // Both fields are set before tempSlowMuscleInfo is built, so the template uses 240 and 80
        // and not the values passed to super.
        start = 240;
        period = 80;
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 30, 10, 60);
    }

    public EnduranceStep(int start, int period, File dirFile) {
        super(start, period, dirFile);
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 30, 10, 60);
    }

    public int step() {
        return 4;
    }

    public String getAlertMsg() {
        return String.format(Locale.US, "%d秒的耐力评估", period);
    }

    public AssessResultInfo getAssessResult() {
        // Must run first, because the calculations below read the period lists that this call
        // fills.
        sortEntryList();

        AssessResultInfo assessResultInfo = new AssessResultInfo();
        assessResultInfo.type = 4;
        assessResultInfo.entryList = entryListCollected;

        assessResultInfo.average = CalculateUtils.calculateTightenAverage(tightenPeriods);
        assessResultInfo.variability = CalculateUtils.calculateTightenVariability(tightenPeriods);
        assessResultInfo.ratio = calculateRatio();

        log("EnduranceStep.json", entryListCollected);

        return assessResultInfo;
    }

    /**
     * The calculateAverage value for the second relax period divided by the value for the first:
     * 10 over 20 gives 0.5. It returns 0 when there are fewer than two relax periods.
     */
    private float calculateRatio() {

        if (relaxPeriods.size() > 1) {

            float bottomAvg = CalculateUtils.calculateAverage(relaxPeriods.get(1));

            float topAvg = CalculateUtils.calculateAverage(relaxPeriods.get(0));

            return bottomAvg / topAvg;
        }

        return 0f;
    }

    public String getRecipe() {
        return "耐力评估";
    }

    public String getVoiceMsg() {

        return "下面将进行持续收缩，请持续收缩保持60秒再进行放松";
    }
}
