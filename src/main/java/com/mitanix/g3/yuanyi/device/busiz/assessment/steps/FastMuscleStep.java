/*
 * The fast-muscle stage of the assessment, run by default from 60 to 130 seconds. Its template
 * curve and its tighten and relax times come from a TempFastMuscleInfo built from start and
 * period. To build a result, sortEntryList splits the collected samples into runs of tightening
 * and relaxing, and CalculateUtils reduces the samples to a maximum and average tighten and
 * recover times in seconds. Subclasses reuse the two period lists.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.steps;

import com.mitanix.g3.yuanyi.device.busiz.assessment.CalculateUtils;
import com.mitanix.g3.yuanyi.device.meta.info.AssessResultInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempFastMuscleInfo;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FastMuscleStep extends BaseStep {

    /**
     * Each inner list is one unbroken run of samples in the same phase, filled by sortEntryList in
     * time order.
     */
    protected List<List<Entry>> tightenPeriods;
    protected List<List<Entry>> relaxPeriods;

    private TempFastMuscleInfo tempFastMuscleInfo;

    public FastMuscleStep(int start, int period, File dirFile) {
        super(start, period, dirFile);
        this.tightenPeriods = new ArrayList<>();
        this.relaxPeriods = new ArrayList<>();
        this.tempFastMuscleInfo = new TempFastMuscleInfo(start, period, 40, 10);
    }

    public FastMuscleStep(File dirFile) {
        // Here start and period are passed to super first, so the template below sees 60 and 70.
        super(60, 70, dirFile);
        this.tightenPeriods = new ArrayList<>();
        this.relaxPeriods = new ArrayList<>();
        this.tempFastMuscleInfo = new TempFastMuscleInfo(start, period, 40, 10);
    }

    public ILineDataSet generateTempLine() {

        LineDataSet lineDataSet = createLineDataSet();

        for (Entry entry : tempFastMuscleInfo.generateLineChartData()) {
            lineDataSet.addEntry(entry);
        }

        return lineDataSet;
    }

    public int step() {
        return 2;
    }

    public String getAlertMsg() {
        return String.format(Locale.US, "%d秒的快肌评估", period);
    }

    public int getRelaxTime() {
        return tempFastMuscleInfo.fastrestTime;
    }

    public int getTightenTime() {
        return tempFastMuscleInfo.fastduration;
    }

    public AssessResultInfo getAssessResult() {

        sortEntryList();

        AssessResultInfo assessResultInfo = new AssessResultInfo();
        assessResultInfo.type = 2;
        assessResultInfo.entryList = entryListCollected;

        CalculateUtils.FastMuscleEntry fastMuscleEntry = CalculateUtils.toFastMuscleEntry(entryListCollected);


        assessResultInfo.max = (int) fastMuscleEntry.getMaxAvg();
        // The averages come in milliseconds, and dividing by 1000 gives seconds: 1500 becomes 1.5.
        assessResultInfo.tightenTime = fastMuscleEntry.getShrinkAvg() / 1000f;
        assessResultInfo.recoverTime = fastMuscleEntry.getRelaxAvg() / 1000f;


        log("FastMuscleStep.json", entryListCollected);

        return assessResultInfo;
    }

    /**
     * Starts a new run whenever the phase that tempFastMuscleInfo gives for a sample differs from
     * the one before. Status 1 runs go to relaxPeriods and the other statuses go to
     * tightenPeriods. Because currentStatus starts at 0, leading samples with status 0 belong to
     * no run: statuses 0, 0, 1, 1, 2 give one relax run of two samples and one tighten run of one
     * sample.
     */
    protected void sortEntryList() {

        int currentStatus = 0;
        List<Entry> currentPeriod = null;

        for (Entry entry : entryListCollected) {

            int tempStatus = tempFastMuscleInfo.getEntryStatue(entry);

            if (tempStatus != currentStatus) {

                currentPeriod = new ArrayList<>();

                // 状态 1 为放松段
                if (tempStatus == 1) {

                    relaxPeriods.add(currentPeriod);

                } else {

                    tightenPeriods.add(currentPeriod);
                }

                currentStatus = tempStatus;
            }

            // Still null only while no phase change has been seen, which is how the leading
            // status-0 samples are skipped.
            if (currentPeriod != null) {

                currentPeriod.add(entry);
            }
        }
    }


    public String getRecipe() {
        return "快肌评估";
    }

    public String getVoiceMsg() {

        return "下面将进行5次的快速收缩，在每次收缩前都会有语音提示，放松-快速收缩-放松";
    }
}
