/*
 * Drives one Bluetooth assessment session. The constructor builds five steps in a fixed order, all
 * sharing one optional log directory. init connects and then runs a read and two writes strictly
 * in sequence, and the timing methods map elapsed seconds to the step whose period covers them.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.bluetooth.BaseBTPresenter;
import com.mitanix.g3.widget.bluetooth.onsubscribes.ReadOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.WriteOnSubscribe;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.BaseStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.EnduranceStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.FastMuscleStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.LastRestStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.PreRestStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.SlowMuscleStep;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ConfirmBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ModeBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.SyncBTResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AssessBTPresenter extends BaseBTPresenter {
    /**
     * The order matters because whichStepNow returns the first step that matches.
     */
    public List<BaseStep> stepList = new ArrayList<>();

    public AssessBTPresenter() {
        super(SysSharePres.getInstance().getString("bluetooth_address"));
        File yy_log = null;
        // A log directory is created only when the JPUSH_CHANNEL metadata is not "release";
        // otherwise each step receives a null directory.
        if (!TextUtils.equals(MetaDataUtils.getMetaDataInApp("JPUSH_CHANNEL"), "release")) {
            DateTime dateTime = DateTime.now();
            // The folder name joins year, month and day with underscores and no zero padding.
            String path = SDCardUtils.getSDCardPathByEnvironment() + "/yy_log/" + dateTime.getYear() + "_" + dateTime.getMonthOfYear() + "_" + dateTime.getDayOfMonth();
            File today = new File(path);
            if (!today.exists()) {
                today.mkdirs();
            }
            String[] entries = today.list();
            if (entries != null) {
                // Each construction creates a numbered subfolder equal to the existing entry count
                // plus one, so runs get 1, 2, 3 and so on. When list() returns null, no log
                // directory is used.
                int count = entries.length + 1;
                yy_log = new File(path + "/" + count);
                if (!yy_log.exists()) {
                    yy_log.mkdirs();
                }
            }
        }
        stepList.add(new PreRestStep(yy_log));
        stepList.add(new FastMuscleStep(yy_log));
        stepList.add(new SlowMuscleStep(yy_log));
        stepList.add(new EnduranceStep(yy_log));
        stepList.add(new LastRestStep(yy_log));
    }

    public Observable<?> init() {
        // Re-reads the stored address so each init uses the current stored value.
        mAddress = SysSharePres.getInstance().getString("bluetooth_address");
        // concat subscribes to each source only after the previous one completes: connect, read
        // the sync response as a string, write the confirm request, then write the mode request.
        // An error ends the chain, and emissions are delivered on the Android main thread.
        return Observable.concat(
                connect(),
                Observable.create(new ReadOnSubscribe<>(false, SyncBTResp.class)).map(resp -> resp.toString()),
                Observable.create(new WriteOnSubscribe<>(new ConfirmBTReq())),
                Observable.create(new WriteOnSubscribe<>(new ModeBTReq().setMode("55 04 03 00 F8")))
        ).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取肌力测试总时长
     *
     * @return
     */
    public int getTotalAssessSeconds() {
        int time = 0;
        for (BaseStep baseStep : stepList) {
            // The total is the sum of every step's period.
            time += baseStep.period;
        }
        return time;
    }

    /**
     * 获取当前阶段
     *
     * @param seconds
     * @return
     */
    public BaseStep whichStepNow(long seconds) {
        // Returns the first step whose period contains the given seconds, or null when none does,
        // for example past the total duration.
        for (BaseStep baseStep : stepList) {
            if (baseStep.isInPeriod(seconds)) {
                return baseStep;
            }
        }
        return null;
    }
}
