/*
 * Runs a myoelectric training session against a Bluetooth device through ElectromBTPresenter.
 * After a voice-prompt dialog it connects, then lets the user tune a current during a test
 * stimulation. It then starts the timed session, in which the timer's per-tick callback switches
 * the device between detection and stimulation. Detection readings feed the chart, the
 * realtime/max/min labels and a threshold flag, and a stimulation phase only switches the device
 * to output while the latest reading is above the threshold. The calls run in this order:
 * onCreate, voice dialog, initBluetooth, start click, showConfirm test stimulation, continue
 * click, resetWave starting the timer, repeated onCounting, then onCounterStopped.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.view.LabelTextView;
import com.mitanix.g3.widget.view.TimeCounterView;
import com.mitanix.g3.widget.view.WhiteLineChartView;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.R2;
import com.mitanix.g3.yuanyi.device.busiz.GuideVoiceController;
import com.mitanix.g3.yuanyi.device.busiz.SingleReusableSubscriber;
import com.mitanix.g3.yuanyi.device.busiz.WaveStatueMonitor;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.ElectromBTPresenter;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.NextSubscriber;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.WaveBTReq;
import com.mitanix.g3.yuanyires.TreatProgress;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//肌电锻炼

public class ElectromyographyTreatActivity extends AbsBLEActivity implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener
        , TimeCounterView.OnCountingListener, ElectricityAdjustView.OnEleValueChangeListener
        , WaveStatueMonitor.OnWaveStatueChangeListener, Toolbar.OnMenuItemClickListener {

    @BindView(R2.id.oprationRoot)
    LinearLayout oprationRoot;
    @BindView(R2.id.startBtn)
    Button startBtn;
    @BindView(R2.id.overBtn)
    Button overBtn;
    @BindView(R2.id.tipsTv)
    TextView tipsTv;
    @BindView(R2.id.playBtn)
    ImageView playBtn;
    TextView mTvAlert;
    ElectricityAdjustView mElectricityAdjustView;
    WhiteLineChartView mLineChartView;
    TimeCounterView mTimeCounterView;
    TreatProgress treatProgress;
    LabelTextView mTvValueRealTime;
    LabelTextView mTvValueMax;
    LabelTextView mTvValueMin;
    TextView ltvBattery;
    @BindView(R2.id.timeSettingBtn)
    SuperButton timeSettingBtn;
    @BindView(R2.id.stepNameTv)
    TextView stepNameTv;

    private ElectromBTPresenter mElectromBTPresenter;
    private WaveStatueMonitor mWaveStatueMonitor;
    /**
     * Set true only after the device acknowledges a switch to stimulation, and cleared as soon as
     * a detection phase begins. It is written in subscriber callbacks and read in onCounting,
     * hence volatile.
     */
    private volatile boolean isStimulation = false; //是否是刺激模式
    /**
     * Recomputed on every EMG reading in dealDetectResp. It starts false, so no stimulation phase
     * can run until at least one reading has exceeded the threshold.
     */
    private volatile boolean isGreaterThreshold = false; //肌电值是否超过阈值

    @Override
    protected void onDisConnectException() {
        // The timer is paused before the dialog so the session clock does not keep running while
        // the link is down. The positive button rebuilds the pending screen and reconnects with
        // the shared connectSubscriber, and the negative button calls treatSave(false).
        super.onDisConnectException();
        stop();
        DialogCompat.showForceSureAlert(this, "蓝牙已经断开，请连接后重新训练", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                reset();
                mElectromBTPresenter.init().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(connectSubscriber);
            }
        }, (dialog, which) -> treatSave(false));
    }


    private void stop() {
        // Only pauses the counter and leaves the Bluetooth link and the wave monitor as they are.
        mTimeCounterView.pause();
    }

    private void reset() {
        // Closes the presenter first, then returns every widget to its pre-start state so a
        // reconnect starts a fresh session.
        mElectromBTPresenter.close();
        mTimeCounterView.resetByError();
        mLineChartView.removeEntries();
        mTvValueRealTime.setText("--");
        mTvValueMax.setText("--");
        mTvValueMin.setText("--");
        // The seeds 0 and 10000 make the next reading become both max and min. For example, a
        // first reading of 350 is above 0 and below 10000, so both labels show 350.
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(10000);
        mElectricityAdjustView.setEnable(false);
        mElectricityAdjustView.setEleValue(0);
        penddingView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//显示后屏幕常亮
        setContentView(R.layout.treatment_electromyography_new_activity);
        // Must run before initData and initView, since both touch ButterKnife-bound views such as
        // timeSettingBtn and stepNameTv.
        ButterKnife.bind(this);
        setTitle(treatServiceModel.servName);
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
        // initData must run first because initView reads currentTreatTime and uses the views that
        // initData looks up.
        initData();
        initView();
        initBT();
        // Replaces the listener set in initData with the same action; stopView later replaces it
        // again once training starts.
        timeSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSettingDialog();
            }
        });
    }

    /**
     * 提示语音，蓝牙初始化
     */
    private void initBT() {
        dialogForVoice(mTreatmentsItem.treatPlan.getRecipe(), new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                // Bluetooth is started only after the voice dialog is confirmed, and only when a
                // stored device address is non-empty; otherwise the screen stays without a
                // connection.
                if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
                    initBluetooth();
                }
            }
        });
    }

    private void initData() {
        mElectromBTPresenter = new ElectromBTPresenter();
        mWaveStatueMonitor = new WaveStatueMonitor();
        mWaveStatueMonitor.setOnWaveStatueChangeListener(this);
        mTvAlert = findViewById(R.id.tv_alert);
        mLineChartView = findViewById(R.id.custlinechar);
        mTimeCounterView = findViewById(R.id.timecounter);
        mTvValueRealTime = findViewById(R.id.tv_value_realtime);
        mTvValueMax = findViewById(R.id.tv_value_max);
        mTvValueMin = findViewById(R.id.tv_value_min);
        ltvBattery = findViewById(R.id.ltv_battery);
        mTimeCounterView.setBtnOnClickListener(this);
        mTimeCounterView.setOnCounterStopListener(this);
        mTimeCounterView.setOnCountingListener(this);
        mElectricityAdjustView = findViewById(R.id.treatment_ele_value_adjust);
        mElectricityAdjustView.setOnEleValueChangeListener(this);
        // The adjuster's upper limit comes from the item's dianLiu string, parsed with
        // StringUtil.getInteger.
        mElectricityAdjustView.setMaxEleValue(StringUtil.getInteger(mTreatmentsItem.dianLiu));
        treatProgress = findViewById(R.id.treat_progress);
        // currentTreatTime is in minutes; the values derived from it below multiply by 60 for
        // seconds.
        currentTreatTime = mTreatmentsItem.treatPlan.getTime();
        if (treatServiceModel.isLiaocheng) {
            treatProgress.setVisibility(View.VISIBLE);
            treatProgress.setProgress(mTreatmentsItem.treatPlan.getCurrRecipeIndex(), mTreatmentsItem.treatPlan.getTimes());
        } else {
            timeSettingBtn.setVisibility(View.VISIBLE);
            timeSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSettingDialog();
                }
            });
        }
        // A null request list counts as 0 sub-requests, so the controller is not handed a null
        // size.
        int size = mTreatmentsItem.getWaveBTReqs() == null ? 0 : mTreatmentsItem.getWaveBTReqs().size();
        // The total duration is in seconds; with currentTreatTime "20" this passes 1200. The rest
        // and work times come from the item's main wave request.
        mGuideVoiceController.initialize(0, StringUtil.getInteger(currentTreatTime) * 60, mTreatmentsItem.getWaveBtReq().timeRest, mTreatmentsItem.getWaveBtReq().timeWork, size, true);
    }

    @Override
    protected void initView() {
        stepNameTv.setText(mTreatmentsItem.name);
        stepNameTv.setVisibility(View.VISIBLE);
        mTimeCounterView.setData(0, StringUtil.getInteger(currentTreatTime), 0);
        // The counter's maximum is in milliseconds: 20 minutes gives 20*60*1000 = 1,200,000.
        mTimeCounterView.setMax((StringUtil.getInteger(currentTreatTime) * 60) * 1000);
        // Current adjustment stays disabled until the test stimulation in showConfirm succeeds.
        mElectricityAdjustView.setEnable(false);
        mElectricityAdjustView.setAlertInfo(false, "刺激时可调");
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(10000);//设置一个最大值一边赋最小值
        drawLine();
        if (treatServiceModel.isLiaocheng) {
            final StringBuffer sb = new StringBuffer().append("本次疗程总时间").append(currentTreatTime).append("分钟，请持续完成");
            tipsTv.setText(sb.toString());
        } else {
            final StringBuffer sb = new StringBuffer().append("本次训练总时间").append(currentTreatTime).append("分钟，请持续完成");
            tipsTv.setText(sb.toString());
        }
    }

    private void drawLine() {
        // Draws a flat reference line at the feedback threshold. It spans x from 0 to 3,600,000 ms
        // (one hour), in the same millisecond units as the readings plotted by dealDetectResp.
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(0, mTreatmentsItem.getFeedbackInfo().threshold));
        entries.add(new Entry(60 * 60 * 1000, mTreatmentsItem.getFeedbackInfo().threshold));
        LineDataSet set1 = new LineDataSet(entries, "reference");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(0xFF73DB5D);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setFillColor(0xFF73DB5D);
        set1.setHighLightColor(0xFF73DB5D);
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        mLineChartView.addLine(set1, 0, 1);
    }


    @Override
    public void onTimeCounterStartClick() {
        // The counter's start button does not start timing here; it first opens the test-current
        // confirmation.
        showConfirm();

    }

    /**
     * 开始训练时点击开始按钮之后，显示的确认界面
     */
    private void showConfirm() {
        DialogCompat.showSureAlert(this, "下面是测试电流，请调节一个合适的电流，调节好后将不能再调节", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // Clears readings from any earlier attempt and redraws the threshold line that
                // removeEntries also dropped.
                mLineChartView.removeEntries();
                drawLine();
                final WaveBTReq temp = new WaveBTReq();
                // The test request uses fixed rest 1 and work 30 with the plan's own frequency and
                // pulse width, so the user feels the real waveform while tuning the current.
                temp.timeRest = 1;
                temp.timeWork = 30;
                temp.frequency = mTreatmentsItem.getWaveBtReq().frequency;
                temp.pulseWidth = mTreatmentsItem.getWaveBtReq().pulseWidth;
                mElectromBTPresenter.switch2StimulationMode(temp, mElectricityAdjustView.getEleValue())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleReusableSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                // Only after the device accepts the test mode does the counter
                                // enter pause(true), the monitor start (60*60 = 3600) and the
                                // adjuster unlock. onWaveStatueChanged is empty, so the monitor's
                                // callbacks change nothing on this screen.
                                mTimeCounterView.pause(true);
                                mWaveStatueMonitor.startListening(temp.timeRest, temp.timeWork, 60 * 60);
                                mElectricityAdjustView.setEnable(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed switch is treated as a lost connection: retry resets
                                // the screen and reconnects from scratch.
                                DialogCompat.showForceRetryAlert(ElectromyographyTreatActivity.this, "连接蓝牙失败，是否重试？", new OnClickListenerImpl() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        reset();
                                        mElectromBTPresenter.init().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(connectSubscriber);
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showDialog(ElectromyographyTreatActivity.this.getContext());
                            }
                        });
            }
        });
    }

    @Override
    public void onTimeCounterContinueClick() {
        DialogCompat.showSureAlert(this, "请确认电流是否已经设置到合适的值！", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // Stops the test-stimulation monitor and locks the adjuster, matching the warning
                // that the current cannot be changed after tuning. resetWave then sends the real
                // waveform.
                mWaveStatueMonitor.stopListening();
                mElectricityAdjustView.setEnable(false);
                resetWave();
            }
        });
    }

    private void resetWave() {
        // Sends the plan's main wave request with the tuned current. Only after the device accepts
        // it does the timer start, the counter button get disabled and the start button turn into
        // a finish button.
        mElectromBTPresenter.switch2StimulationMode(mTreatmentsItem.getWaveBtReq(), mElectricityAdjustView.getEleValue())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleReusableSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mTimeCounterView.start();
                        mTimeCounterView.setEnable(false);
                        stopView();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showDialog(ElectromyographyTreatActivity.this.getContext());
                    }
                });
    }

    @Override
    public void onTimeCounterPauseClick() {
    }

    /**
     * A single reusable instance, so every retry path subscribes this same object again. It has no
     * onNext override because a successful connect needs no screen change here.
     */
    private SingleReusableSubscriber<String> connectSubscriber = new SingleReusableSubscriber<String>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DialogCompat.showForceRetryAlert(ElectromyographyTreatActivity.this, "连接蓝牙失败，是否重试？", new OnClickListenerImpl() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    mElectromBTPresenter.init().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(connectSubscriber);
                }
            });
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showDialog(getContext());
        }
    };

    /**
     * Shared by every detection phase. onCounting disposes it when stimulation begins and
     * subscribes it again on the next detection phase.
     */
    private SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {
        @Override
        public void onNext(BatteryOrMyoelectricBTResp batteryOrMyoelectricBTResp) {
            super.onNext(batteryOrMyoelectricBTResp);
            dealDetectResp(batteryOrMyoelectricBTResp);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // Only a DisConnectException triggers the disconnect flow; other read errors go only
            // to the base subscriber.
            if (t instanceof DisConnectException) {
                onDisConnectException();
            }
        }
    };

    private void dealDetectResp(BatteryOrMyoelectricBTResp batteryOrMyoelectricBTResp) {
        // 2: 肌电检测数据，1: 电量数据
        if (batteryOrMyoelectricBTResp.type == 2) {
            // The device timestamp is made relative to the counter start so it lines up with the
            // chart's millisecond axis. A reading stamped 5000 ms after start is plotted at x =
            // 5000.
            final long relateTime = batteryOrMyoelectricBTResp.time - mTimeCounterView.getStartTimeMillis();
            final int ele = batteryOrMyoelectricBTResp.myoelectric;
            mLineChartView.addEntry(relateTime, ele);
            mTvValueRealTime.setText(ele + "");
            // The running max and min are stored as Integer tags on their labels, and getMaxEle
            // and getMinEle read them back later.
            if ((int) mTvValueMax.getTag() < ele) {
                mTvValueMax.setTag(ele);
                mTvValueMax.setText(ele + "");
            }
            if ((int) mTvValueMin.getTag() > ele) {
                mTvValueMin.setTag(ele);
                mTvValueMin.setText(ele + "");
            }
            // The comparison is strict, so a reading exactly at the threshold does not allow the
            // next stimulation.
            isGreaterThreshold = ele > mTreatmentsItem.getFeedbackInfo().threshold;
        } else if (batteryOrMyoelectricBTResp.type == 1) {
            ltvBattery.setText("电量：" + batteryOrMyoelectricBTResp.battery + "%");
        }
    }

    @Override
    public void onCounterStopped() {

        // When the timer finishes, the phone vibrates for one second and the session is saved as
        // complete. Then the monitor stops and the device is told to stop output and close. The
        // result is ignored and not bound to the activity lifecycle.
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        treatSave(true);
        mWaveStatueMonitor.stopListening();
        mElectromBTPresenter.stopOutputAndClose().subscribe(new NetSubscriber<String>() {
            @Override
            public void onNext(String s) {

            }
        });
    }

    @Override
    public void onEleValueChanged(int eleValue) {
        // Shows a pending message while the new current is sent to the device.
        mElectricityAdjustView.setAlertInfo(true, "设置中...");
        mElectromBTPresenter.setEleValue(eleValue)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NextSubscriber<String>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        mElectricityAdjustView.setAlertInfo(false, "设置失败");
                        // On failure the adjuster is rolled back to its previous value so the
                        // screen matches what the device is using.
                        mElectricityAdjustView.rollbackEleValue();
                        ToastUtils.showShort("设置失败");
                    }

                    @Override
                    public void onNext(String s) {
                        mElectricityAdjustView.setAlertInfo(false, "设置成功,请稍等感受是否有感觉");
                        ToastUtils.showShort("设置成功,请稍等感受是否有感觉");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The user leaves only after confirming. The timer is paused, the session saved as
        // incomplete, and output stopped through onClose.
        DialogCompat.showExitAlert(this, "训练尚未完成,是否退出?", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                stop();
                treatSave(false);
                onClose();
            }
        });
    }

    private void onClose() {
        mWaveStatueMonitor.stopListening();
        // Uses stopOutputAndRelease, whereas onCounterStopped uses stopOutputAndClose; the result
        // is ignored.
        mElectromBTPresenter.stopOutputAndRelease().subscribe(new NetSubscriber<String>() {
            @Override
            public void onNext(String s) {

            }
        });

    }

    @Override
    public void onCounting(long currMillis) {
        // A null result means no phase change on this tick. While stimulating, the chart is
        // extended with its last y value, so a last reading of 420 adds the point (currMillis,
        // 420) and the line continues flat.
        final GuideVoiceController.StatueInfo statueInfo = mGuideVoiceController.play(currMillis);
        if (statueInfo == null) {
            if (isStimulation) {
                mLineChartView.addEntry(currMillis, mLineChartView.getLatestY());
            }
            return;
        }
        String info = "%s";
        switch (statueInfo.statue) {
            // 刺激阶段
            case -2:
                info = "请收缩";
                // Below the threshold the method returns early, so the device stays in detection
                // and the alert text is not updated for this phase.
                if (!isGreaterThreshold) {
                    return;
                }
                // Detection reads are stopped before the device is switched to output.
                readSubscriber.dispose();
                // A negative subIndex selects the item's main wave request; otherwise it indexes
                // the sub-request list whose size was given to the controller in initData.
                final WaveBTReq req = statueInfo.subIndex < 0 ? mTreatmentsItem.getWaveBtReq() : mTreatmentsItem.getWaveBTReqs().get(statueInfo.subIndex);
                mElectromBTPresenter.switch2StimulationMode(req, mElectricityAdjustView.getEleValue())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleReusableSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                // The flag is set only once the device confirms, so the flat chart
                                // extension starts after the switch is acknowledged.
                                isStimulation = true;
                            }
                        });
                break;
            // 检测阶段
            case -1:
                // Cleared before the switch so onCounting stops the flat extension at once, and
                // new detection readings take over the chart.
                isStimulation = false;
                info = "请放松";
                mElectromBTPresenter.switch2DetectionMode()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(readSubscriber);
                break;
        }
        mTvAlert.setText(info);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only defers to the base class; no session state is saved, so a recreated activity starts
        // again from onCreate.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    protected void initBluetooth() {
        // Shows the pending screen only when an address exists and a connect has been subscribed.
        if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
            mElectromBTPresenter.init().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(connectSubscriber);
            penddingView();
        }

    }

    /**
     * 启动页面
     */
    protected void penddingView() {
        // Shows the pre-start layout and hides oprationRoot. The start button forwards to the
        // counter's click() instead of acting itself.
        mElectricityAdjustView.setVisibility(View.VISIBLE);
        startBtn.setVisibility(View.VISIBLE);
        mTvAlert.setVisibility(View.VISIBLE);
        stepNameTv.setVisibility(View.VISIBLE);
        startBtn.setEnabled(true);
        startBtn.setText("开始");
        mTvAlert.setText("");
        oprationRoot.setVisibility(View.GONE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeCounterView.click();
            }
        });
    }


    /**
     * 训练页面只能停止
     */
    protected void stopView() {
        // Once training runs, the start button becomes an immediate-finish button routed through
        // the same confirmation as the back key. The time-setting button now shows a toast instead
        // of opening its dialog.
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
        // The null check covers the case where the activity is destroyed before initData created
        // the presenter.
        super.onDestroy();
        if (mElectromBTPresenter != null) {
            mElectromBTPresenter.close();
        }
    }

    @Override
    public int getMaxEle() {
        // Returns the seeded 0 if no EMG reading arrived; getMinEle likewise returns 10000 in that
        // case.
        return (int) mTvValueMax.getTag();
    }

    @Override
    public int getMinEle() {
        return (int) mTvValueMin.getTag();
    }

    @Override
    protected long getBeginTime() {
        // These overrides pass timing and current values from the counter and the adjuster up to
        // the base activity.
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

    @Override
    public void onWaveStatueChanged(int tryCount, int timeCounter) {
    }

}
