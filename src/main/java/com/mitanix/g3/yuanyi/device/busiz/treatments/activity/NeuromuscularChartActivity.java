/*
 * Runs one electrical stimulation session over Bluetooth. onCreate finds and wires the timer,
 * current-adjust view and wave monitor, then asks about voice guidance before connecting to the
 * stored device address through the presenter. The start button clicks the timer view;
 * onTimeCounterStartClick then starts output and a battery read loop. While counting, the voice
 * controller's status either stops output or switches the stimulation wave, and when the counter
 * stops the session is saved and output released. The presenter, timer and current view are shared
 * by all callbacks; a disconnect pauses the timer, and its retry dialog resets the views and
 * reconnects with the same connect subscriber.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.bluetooth.scan.BlueToothScanEmptyImpl;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.view.TimeCounterView;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.R2;
import com.mitanix.g3.yuanyi.device.busiz.GuideVoiceController;
import com.mitanix.g3.yuanyi.device.busiz.SingleReusableSubscriber;
import com.mitanix.g3.yuanyi.device.busiz.WaveStatueMonitor;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.NeuromBTPresenter;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.WaveBTReq;
import com.mitanix.g3.yuanyires.TreatProgress;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 *  神经电刺激，神经肌肉电刺激
 */

public class NeuromuscularChartActivity extends AbsBLEActivity implements TimeCounterView.OnBtnClickListener,
        TimeCounterView.OnCounterStopListener,
        ElectricityAdjustView.OnEleValueChangeListener,
        WaveStatueMonitor.OnWaveStatueChangeListener,
        TimeCounterView.OnCountingListener

{
    TreatProgress treatProgress;
    TimeCounterView mTimeCounterView;
    ElectricityAdjustView mElectricityAdjustView;
    /**
     * ltvBattery is written only from dealDetectResp, so it stays unchanged until the read loop
     * delivers a type 1 response.
     */
    TextView ltvBattery, mTvTreatName;
    private WaveStatueMonitor mWaveStatueMonitor;

    @BindView(R2.id.over_btn)
    Button overBtn;
    @BindView(R2.id.play_btn)
    ImageView playBtn;
    @BindView(R2.id.opration_root)
    LinearLayout oprationRoot;
    @BindView(R2.id.timecounter_start)
    Button startBtn;
    @BindView(R2.id.step_name_tv)
    TextView stepNameTv;
    @BindView(R2.id.tips_tv)
    TextView tipsTv;
    @BindView(R2.id.time_setting_btn)
    SuperButton timeSettingBtn;

    @Override
    public void onTimeCounterContinueClick() {

    }

    @Override
    public int getMaxEle() {
        // Reports the full int range; the adjust view's real ceiling is set separately in initData
        // from the treatment item's dianLiu.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMinEle() {
        return Integer.MIN_VALUE;
    }

    @Override
    protected long getBeginTime() {
        // These three getters delegate to the timer and current views, so they rely on initData
        // having assigned those fields.
        return mTimeCounterView.getBeginTime();
    }

    @Override
    protected long getRunTimeMillis() {
        return mTimeCounterView.getRunTimeMillis();
    }

    @Override
    protected int getEleValue() {
        return mElectricityAdjustView.getEleValue();
    }

    private NeuromBTPresenter mTreatmentBTPresenter;

    /**
     * One instance is reused for every readLoop subscription; responses go to dealDetectResp, and
     * only a DisConnectException triggers disconnect handling, while other errors reach just the
     * base onError.
     */
    private SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {
        @Override
        public void onNext(BatteryOrMyoelectricBTResp resp) {
            super.onNext(resp);
            dealDetectResp(resp);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (e instanceof DisConnectException) {
                onDisConnectException();
            }
        }
    };


    /**
     * Shared by initBluetooth, the init-failure retry and the disconnect retry; subscribing shows
     * the progress dialog, a disconnect goes to onDisConnectException, and any other error offers
     * a retry.
     */
    private SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (e instanceof DisConnectException) {
                onDisConnectException();
            } else {
                blueErrDialog();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showDialog(NeuromuscularChartActivity.this.getContext());
        }

    };


    private void dealDetectResp(BatteryOrMyoelectricBTResp resp) {

        // Only type 1 responses carry battery data; for example type 1 with battery 80 shows
        // "设备电量：80%", and other types are ignored.
        if (resp.type == 1) {
            ltvBattery.setText("设备电量：" + resp.battery + "%");
        }
    }

    private void blueErrDialog() {
        DialogCompat.showForceRetryAlert(this, "初始化蓝牙失败，是否重试", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(final DialogInterface dialog) {
                // Restoring the start button before re-initialising lets the user start again once
                // the new connection succeeds.
                penddingView();
                mTreatmentBTPresenter.init(mTreatmentsItem)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(connectSubscriber);
            }
        });
    }

    @Override
    protected void onDisConnectException() {
        super.onDisConnectException();
        // The timer is paused first so elapsed time stops while the dialog waits; the positive
        // choice resets and reconnects, the other choice saves the session as not completed.
        stop();
        DialogCompat.showForceSureAlert(this, "蓝牙已经断开，请连接后重新训练", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                reset();

                mTreatmentBTPresenter.init(mTreatmentsItem)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(connectSubscriber);
            }
        }, (final DialogInterface dialog, int which) -> {
            treatSave(false);
        });
    }


    private void stop() {
        mTimeCounterView.pause();
    }

    /**
     * Closes the link, resets the timer after the error, zeroes and disables the current and
     * restores the start button; callers must init the presenter again afterwards, as the
     * disconnect dialog does.
     */
    private void reset() {
        mTreatmentBTPresenter.close();
        mTimeCounterView.resetByError();
        mElectricityAdjustView.setEleValue(0);
        mElectricityAdjustView.setEnable(false);
        penddingView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.treatment_neuromuscular_new_activity);
        setTitle(this.treatServiceModel.servName);
        setContextBridge(BlueToothScanEmptyImpl.class,this);
        // Binding must come before initData, which uses timeSettingBtn.
        ButterKnife.bind(this);
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
        // initData sets currentTreatTime, which initView reads, so this order matters; initBT runs
        // last because it may connect and then start views.
        initData();
        initView();
        initBT();
    }

    private void initData() {
        mTreatmentBTPresenter = new NeuromBTPresenter();

        mWaveStatueMonitor = new WaveStatueMonitor();
        mWaveStatueMonitor.setOnWaveStatueChangeListener(this);

        mTimeCounterView = findViewById(R.id.timecounter);
        mTimeCounterView.setBtnOnClickListener(this);
        mTimeCounterView.setOnCounterStopListener(this);
        mTimeCounterView.setOnCountingListener(this);

        mElectricityAdjustView = findViewById(R.id.treatment_ele_value_adjust);
        mElectricityAdjustView.setOnEleValueChangeListener(this);
        // The adjust view's maximum is the treatment item's dianLiu string parsed to an integer.
        mElectricityAdjustView.setMaxEleValue(StringUtil.getInteger(mTreatmentsItem.dianLiu));

        ltvBattery = findViewById(R.id.ltv_battery);
        treatProgress = findViewById(R.id.treat_progress);
        // currentTreatTime is in minutes: it is multiplied by 60 for seconds and by 60000 for
        // milliseconds elsewhere.
        currentTreatTime = this.mTreatmentsItem.treatPlan.getTime();

        // Course mode shows progress as the current recipe index out of the total times; otherwise
        // the time setting button is shown instead.
        if(treatServiceModel.isLiaocheng){
            treatProgress.setVisibility(View.VISIBLE);
            treatProgress.setProgress(mTreatmentsItem.treatPlan.getCurrRecipeIndex(), mTreatmentsItem.treatPlan.getTimes());
        }
        else{
            timeSettingBtn.setVisibility(View.VISIBLE);

            timeSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSettingDialog();
                }
            });
        }


        // count is 0 when there is no wave list; the voice controller gets the total in seconds,
        // e.g. 20 minutes gives 1200, plus the main wave's rest and work times.
        int count = mTreatmentsItem.getWaveBTReqs() == null ? 0 : mTreatmentsItem.getWaveBTReqs().size();
        mGuideVoiceController.initialize(
                0,
                StringUtil.getInteger(currentTreatTime) * 60,
                mTreatmentsItem.getWaveBtReq().timeRest,
                mTreatmentsItem.getWaveBtReq().timeWork, count,false);
    }


    /**
     * Connection only starts after the voice dialog's positive choice and only when a device
     * address is stored.
     */
    private void initBT() {


        /**
         *  语音引导
         */
        dialogForVoice(mTreatmentsItem.treatPlan.getRecipe(),new OnClickListenerImpl(){
            @Override
            public void onPositiveClick(final DialogInterface dialog) {
                dialog.dismiss();

                String deviceId = SysSharePres.getInstance().getString("bluetooth_address");
                if(StringUtil.isNotEmpty(deviceId)){
                    initBluetooth();
                }
            }
        });
    }

    @Override
    protected void initView() {

        // The timer max is in milliseconds, so 20 minutes gives 1,200,000.
        mTimeCounterView.setData(0, StringUtil.getInteger(currentTreatTime), 0);
        mTimeCounterView.setMax(StringUtil.getInteger(currentTreatTime) * 60 * 1000);

        stepNameTv.setText(mTreatmentsItem.name);
        stepNameTv.setVisibility(View.VISIBLE);

        // Current stays disabled until output has started.
        mElectricityAdjustView.setEnable(false);
        mElectricityAdjustView.setAlertInfo(false, "刺激时可调");

        // The two tips differ only in the word for course versus training.
        if(treatServiceModel.isLiaocheng){
            StringBuffer sb = new StringBuffer();
            sb.append("本次疗程总时间").append(currentTreatTime).append("分钟，请持续完成");
            tipsTv.setText(sb.toString());
        }
        else {
            StringBuffer sb = new StringBuffer();
            sb.append("本次训练总时间").append(currentTreatTime).append("分钟，请持续完成");
            tipsTv.setText(sb.toString());
        }
    }

    /**
     * The alert shows while the value is sent; on error the view rolls back to its previous value,
     * on success the alert is cleared.
     */
    private void setEleValue(int ele) {

        mElectricityAdjustView.setAlertInfo(true, "");
        mTreatmentBTPresenter.setElectricValue(ele)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleReusableSubscriber<Integer>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mElectricityAdjustView.setAlertInfo(false, "");
                        mElectricityAdjustView.rollbackEleValue();
                    }

                    @Override
                    public void onNext(Integer value) {

                        mElectricityAdjustView.setAlertInfo(false, "");
                    }
                });
    }

    /**
     * Returns the views to the idle state: current zeroed and disabled, wave monitor stopped,
     * timer unlocked.
     */
    private void exit() {
        mElectricityAdjustView.setEnable(false);
        mElectricityAdjustView.setEleValue(0);

        mWaveStatueMonitor.stopListening();
        mTimeCounterView.setEnable(true);

    }

    @Override
    public void onBackPressed() {
        DialogCompat.showExitAlert(this, "训练尚未完成,是否退出?", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {

                // Pauses the timer, saves the session as not completed, resets the views, then
                // stops output.
                stop();
                treatSave(false);
                exit();
                stopOutputAndClose();
            }
        });
    }

    @Override
    public void onWaveStatueChanged(int currentTime, int maxTime) {


    }

    @Override
    public void onTimeCounterStartClick() {

        // Read once in minutes; converted to seconds for the wave monitor.
        final int totalTime = StringUtil.getInteger(currentTreatTime);
        // The start button stays disabled until the device confirms output and is re-enabled in
        // onNext.
        startBtn.setEnabled(false);
        // Results are observed on the main thread because onNext updates views.
        mTreatmentBTPresenter.startOutput()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleReusableSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);

                        // Only after the device confirms output does the timer start, lock, start
                        // the wave monitor and enable current.
                        mTimeCounterView.start();

                        mTimeCounterView.setEnable(false);
                        mWaveStatueMonitor.startListening(
                                mTreatmentsItem.getWaveBtReq().timeRest,
                                mTreatmentsItem.getWaveBtReq().timeWork,
                                totalTime * 60);

                        mElectricityAdjustView.setEnable(true);

                        startBtn.setEnabled(true);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showDialog(NeuromuscularChartActivity.this.getContext());
                    }
                });


        // The read loop is subscribed at once, alongside startOutput, reusing readSubscriber.
        mTreatmentBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(readSubscriber);

    }

    @Override
    public void onTimeCounterPauseClick() {

        // The timer and wave monitor pause only after the device confirms output stopped.
        mTreatmentBTPresenter.stopOutput()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleReusableSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);


                        mTimeCounterView.pause();
                        mWaveStatueMonitor.stopListening();
                    }
                });
    }

    /**
     * On completion: vibrates for one second, saves as completed, zeroes and disables current,
     * stops the monitor, unlocks the timer, then stops output and releases.
     */
    @Override
    public void onCounterStopped() {

        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        treatSave(true);

        mElectricityAdjustView.setEnable(false);
        mElectricityAdjustView.setEleValue(0);

        mWaveStatueMonitor.stopListening();
        mTimeCounterView.setEnable(true);

        stopOutputAndRelease();

    }

    @Override
    public void onCounting(long millis) {
        // play returns null when nothing happens at this moment; status -1 stops output and -2
        // switches the stimulation wave.
        GuideVoiceController.StatueInfo info = mGuideVoiceController.play(millis);
        if (info == null) {
            return;
        }
        switch (info.statue) {
            case -1:
                // 停止输出
                if (mTreatmentsItem.getWaveBTReqs() == null) {
                    return;
                }
                mTreatmentBTPresenter.stopOutput()
                        .subscribe(new NetSubscriber<String>() {
                            @Override
                            public void onNext(String s) {

                            }
                        });

                break;
            case -2:
                if (mTreatmentsItem.getWaveBTReqs() == null) {
                    return;
                }
                /**
                 * 切换到当前波形的刺激模式
                 */
                int index = info.subIndex;
                WaveBTReq wb = null;
                // A negative subIndex selects the main wave request, otherwise the list entry;
                // subIndex 1 picks the second entry.
                if (index < 0) {
                    wb = mTreatmentsItem.getWaveBtReq();
                } else {
                    wb = mTreatmentsItem.getWaveBTReqs().get(index);
                }
                // The current level is passed along so the new wave keeps the present intensity.
                mTreatmentBTPresenter.switch2StimulationMode(wb, mElectricityAdjustView.getEleValue())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleReusableSubscriber<String>() {

                            @Override
                            public void onNext(String s) {

                            }

                        });
                break;
        }
    }

    private void stopOutputAndRelease() {
        // The emitted result is ignored; only the side effect on the device matters.
        mTreatmentBTPresenter.stopOutputAndRelease()
                .subscribe(new NetSubscriber<String>() {
                    @Override
                    public void onNext(String s) {


                    }
                });

    }

    private void stopOutputAndClose() {
        // Calls the same presenter method as stopOutputAndRelease.
        mTreatmentBTPresenter.stopOutputAndRelease()
                .subscribe(new NetSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
    }


    @Override
    public void onEleValueChanged(int eleValue) {

        // Each change from the adjust view is sent to the device immediately.
        setEleValue(eleValue);
    }

    /***************************************************************
     * 蓝牙管理
     ***************************************************************/
    protected void initBluetooth() {

        String deviceId = SysSharePres.getInstance().getString("bluetooth_address");
        if(StringUtil.isNotEmpty(deviceId)){
            // The connection is subscribed first and the start-ready views are shown right after.
            mTreatmentBTPresenter.init(mTreatmentsItem)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(connectSubscriber);


            penddingView();
        }

    }

    /**
     * Puts the screen into the ready state; clicking start clicks the timer view and then swaps
     * the button to its end role.
     */
    protected void penddingView() {
        mElectricityAdjustView.setVisibility(View.VISIBLE);
        startBtn.setVisibility(View.VISIBLE);
        stepNameTv.setVisibility(View.VISIBLE);
        startBtn.setEnabled(true);
        startBtn.setText("开始");
        oprationRoot.setVisibility(View.GONE);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeCounterView.click();
                stopView();
            }
        });
    }

    /**
     * The button becomes "立即结束", which opens the exit confirmation, and the time setting button
     * now only shows a toast.
     */
    protected void stopView() {
        startBtn.setEnabled(true);
        startBtn.setText("立即结束");

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        timeSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.shortShow("训练已经开始，无法设置训练时间");
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData has created the presenter.
        if (mTreatmentBTPresenter != null) {
            mTreatmentBTPresenter.close();
        }
    }
}
