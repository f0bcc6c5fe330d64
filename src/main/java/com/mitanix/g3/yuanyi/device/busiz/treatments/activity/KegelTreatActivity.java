/*
 * Runs a timed Kegel training session that reads muscle-signal and battery samples from a
 * Bluetooth device, plots them and drives spoken and written guidance. onCreate calls initData,
 * initView and initBT in that order: the first finds views and wires the counter listeners, the
 * second sizes the counter and guide voice from the plan's minutes and draws the reference curve,
 * and the third asks for confirmation before connecting. The counter's start callback subscribes
 * the read loop, and that subscription starts timing. Each sample then updates the chart and the
 * max and min labels. A disconnect pauses timing and offers either reconnecting from a reset state
 * or saving with false. The counter's stop callback saves with true.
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
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.KegelBTPresenter;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyi.device.meta.info.TempBaseInfo;
import com.mitanix.g3.yuanyires.TreatProgress;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

/**
 * Registered as all four counter listeners in initData. The start, counting and stop callbacks do
 * work here, continue and pause are ignored, and onTimerChange is empty.
 */
public class KegelTreatActivity extends AbsBLEActivity implements TimeCounterView
        .OnCounterStopListener, TimeCounterView.OnBtnClickListener, TimeCounterView
        .OnCountingListener, TimeCounterView.OnTimerListener {

    /**
     * Created in initData. It is closed when the counter stops, on reset, on the back-exit confirm
     * and on destroy.
     */
    private KegelBTPresenter mKegelBTPresenter;

    //蓝牙连接订阅者
    private SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {
        // The retry alert's confirm subscribes this same subscriber to a new init stream.
        // bindUntilEvent(DESTROY) ends each stream when the activity is destroyed.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            DialogCompat.showForceRetryAlert(KegelTreatActivity.this, "初始化蓝牙失败,是否重试?", new OnClickListenerImpl() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    mKegelBTPresenter.init()
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(connectSubscriber);
                }
            });
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // Shows a dialog as soon as connecting begins.
            showDialog(KegelTreatActivity.this.getContext());
        }
    };

    //read订阅者
    private SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new
            SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // Timing starts when the read subscription begins, not when the start button
                    // is tapped.
                    mTimeCounterView.start();
                }

                @Override
                public void onNext(BatteryOrMyoelectricBTResp resp) {
                    super.onNext(resp);
                    // Type 2 carries a muscle-signal sample and type 1 a battery level. Any other
                    // type is dropped.
                    if (resp.type == 2) {
                        onRefreshUi(resp);
                    } else if (resp.type == 1) {
                        ltvBattery.setText("电量：" + resp.battery + "%");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only a disconnect is handled here. Other read errors get only the base class
                    // handling.
                    if (e instanceof DisConnectException) {
                        stop();
                        // Confirming resets the session and reconnects with connectSubscriber. The
                        // other button saves with false, the same call the back-exit path makes.
                        DialogCompat.showForceSureAlert(KegelTreatActivity.this, "蓝牙已经断开，请连接后重新训练", new OnClickListenerImpl() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                reset();
                                mKegelBTPresenter.init()
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(connectSubscriber);
                            }
                        }, (dialog, which) -> treatSave(false));
                    }
                }

            };

    @Override
    protected void onDisConnectException() {
        super.onDisConnectException();

        stop();
        DialogCompat.showForceSureAlert(KegelTreatActivity.this, "蓝牙已经断开，请连接后重新训练", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                reset();
                mKegelBTPresenter.init()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(connectSubscriber);
            }
        }, (dialog, which) -> treatSave(false));
    }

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

    /**
     * Shown only for a course plan, in initData.
     */
    TreatProgress treatProgress;
    /**
     * 计时器
     */
    TimeCounterView mTimeCounterView;
    /**
     * 曲线图
     */
    WhiteLineChartView mLineChartView;
    /**
     * 蓝牙电量
     */
    TextView ltvBattery;
    /**
     * 数字值
     */
    LabelTextView mTvValueRealTime;
    /**
     * The tags of these two labels hold the running max and min as Integer values. They are seeded
     * 0 and 10000 in initView and reset, and the label text only displays them.
     */
    LabelTextView mTvValueMax;
    LabelTextView mTvValueMin;

    /**
     * 引导提示
     */
    TextView mTvGuideAlert;

    @Override
    public int getMaxEle() {
        // Unboxes the tag, so this relies on initView or reset having set it. Before that the tag
        // is null.
        return (int) mTvValueMax.getTag();
    }

    @Override
    public int getMinEle() {
        return (int) mTvValueMin.getTag();
    }

    /**
     * 返回开始时间
     */
    @Override
    protected long getBeginTime() {
        return mTimeCounterView.getBeginTime();
    }

    @Override
    protected long getRunTimeMillis() {
        return mTimeCounterView.getRunTimeMillis();
    }

    @Override
    protected int getEleValue() {
        return 0;
    }

    /**
     * Only pauses the counter. The chart, labels and device link stay as they are.
     */
    private void stop() {
        mTimeCounterView.pause();
    }

    /**
     * Closes the device link and clears the chart and labels so a new connection starts from the
     * pre-start state. The max and min tags go back to their seeds.
     */
    private void reset() {
        mKegelBTPresenter.close();
        mTimeCounterView.resetByError();
        mLineChartView.removeEntries();
        mTvValueRealTime.setText("--");
        mTvValueMax.setText("--");
        mTvValueMin.setText("--");
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(10000);
        // Puts the start button back so the user can begin again after reconnecting.
        penddingView();
    }

    protected void onRefreshUi(BatteryOrMyoelectricBTResp resp) {
        // The x position is the sample's time minus the counter's start time. For example, a start
        // of 1,000,000 and a sample time of 1,003,500 plot at 3,500.
        long timestamp = resp.time - mTimeCounterView.getStartTimeMillis();
        int ele = resp.myoelectric;
        mLineChartView.addEntry(timestamp, ele);
        mTvValueRealTime.setText(ele + "");
        // With seeds 0 and 10000, the first sample, say 35, replaces both: 0 < 35 sets max to 35
        // and 10000 > 35 sets min to 35.
        if ((int) mTvValueMax.getTag() < ele) {
            mTvValueMax.setTag(ele);
            mTvValueMax.setText(ele + "");
        }
        if ((int) mTvValueMin.getTag() > ele) {
            mTvValueMin.setTag(ele);
            mTvValueMin.setText(ele + "");
        }
    }

    /**
     * Subclasses override this to swap the layout. onCreate inflates whatever it returns before
     * ButterKnife binds.
     */
    protected int getContentView() {
        return R.layout.treatment_kegel_new_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentView());
        setTitle(treatServiceModel.servName);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);

        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);

        // Order matters: initView uses currentTreatTime and the views found in initData, and
        // initBT's dialog leads to the connection.
        initData();
        initView();
        initBT();
    }

    private void initData() {
        mKegelBTPresenter = new KegelBTPresenter();
        // 当前总时长
        currentTreatTime = mTreatmentsItem.treatPlan.getTime();
        mTvGuideAlert = (TextView) findViewById(R.id.tv_alert);
        mLineChartView = (WhiteLineChartView) findViewById(R.id.custlinechar);

        mTvValueRealTime = (LabelTextView) findViewById(R.id.tv_value_realtime);
        mTvValueMax = (LabelTextView) findViewById(R.id.tv_value_max);
        mTvValueMin = (LabelTextView) findViewById(R.id.tv_value_min);

        // 滚动计数器
        mTimeCounterView = findViewById(R.id.timecounter);

        mTimeCounterView.setOnCounterStopListener(this);
        mTimeCounterView.setOnCountingListener(this);
        mTimeCounterView.setBtnOnClickListener(this);
        mTimeCounterView.setOnTimerListener(this);

        ltvBattery = findViewById(R.id.ltv_battery);

        treatProgress = findViewById(R.id.treat_progress);

        // A course plan shows its progress bar at the current recipe index out of the planned
        // times. Otherwise the time setting button appears instead.
        if (treatServiceModel.isLiaocheng) {
            treatProgress.setVisibility(View.VISIBLE);
            treatProgress.setProgress(mTreatmentsItem.treatPlan.getCurrRecipeIndex(),
                    mTreatmentsItem.treatPlan.getTimes());
        } else {
            timeSettingBtn.setVisibility(View.VISIBLE);
            timeSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSettingDialog();
                }
            });
        }
    }

    private void initBT() {
        //展示引导语音
        dialogForVoice(mTreatmentsItem.treatPlan.getRecipe(), new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                // Connects only if a device address has been stored. With none, the dialog just
                // closes and the start button is never set up.
                if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
                    initBluetooth();
                }
            }
        });

    }

    @Override
    protected void initView() {

        stepNameTv.setText(mTreatmentsItem.name);
        stepNameTv.setVisibility(View.VISIBLE);
        TempBaseInfo tempBaseInfo = mTreatmentsItem.getKegelTemp();
        // The plan time is read as minutes. For example, 15 gives a counter max of 15*60*1000 =
        // 900,000 ms and a guide-voice length of 900 seconds, paired with the template's fast and
        // slow rest and hold times.
        mTimeCounterView.setData(0, StringUtil.getInteger(currentTreatTime), 0);
        // 单位毫秒
        mTimeCounterView.setMax(StringUtil.getInteger(currentTreatTime) * 60 * 1000);
        // 引导语音
        mGuideVoiceController.initialize(0, StringUtil.getInteger(currentTreatTime) * 60,
                tempBaseInfo.fastrestTime,
                tempBaseInfo.fastduration, tempBaseInfo.slowrestTime, tempBaseInfo.slowduration);

        //折线
        List<Entry> entryList = mTreatmentsItem.getKegelTemp().setStartPeriod(0, 60 * 30)
                .generateLineChartData();
        // The reference curve from the Kegel template, generated after setStartPeriod(0, 1800), is
        // copied into a new styled data set and added to the chart.
        final LineDataSet lineDataSet = createLineDataSet();
        for (Entry entry : entryList) lineDataSet.addEntry(entry);
        mLineChartView.addLine(lineDataSet, 0, 1);
        // Seeds for the running max and min compared in onRefreshUi.
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(10000);

        // The two branches differ only in the word used: course time versus training time.
        if (treatServiceModel.isLiaocheng) {
            StringBuffer buffer = new StringBuffer()
                    .append("本次疗程总时间")
                    .append(currentTreatTime)
                    .append("分钟，请持续完成");
            tipsTv.setText(buffer.toString());
        } else {
            StringBuffer buffer = new StringBuffer()
                    .append("本次训练总时间")
                    .append(currentTreatTime)
                    .append("分钟，请持续完成");
            tipsTv.setText(buffer.toString());
        }


    }

    private LineDataSet createLineDataSet() {
        // The data set's label is the runtime class name, so a subclass gets its own label.
        LineDataSet lineDataSet = new LineDataSet(null, getClass().getSimpleName());
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(0xFF73DB5D);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(0xFF73DB5D);
        lineDataSet.setHighLightColor(0xFF73DB5D);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        return lineDataSet;
    }

    //点击开始
    @Override
    public void onTimeCounterStartClick() {
        // Reading from the device begins only here. readSubscriber's onSubscribe then starts the
        // counter, and the stream ends when the activity is destroyed.
        mKegelBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(readSubscriber);
        startBtn.setEnabled(false);
    }

    @Override
    public void onTimeCounterContinueClick() {
        // ignore
    }

    @Override
    public void onTimeCounterPauseClick() {
        // ignore
    }

    /**
     * 计时回调
     *
     * @param totalTime 累计总时长
     */
    @Override
    public void onCounting(long totalTime) {
        GuideVoiceController.StatueInfo statueInfo = mGuideVoiceController.play(totalTime);
        // A null result leaves the guide label as it is.
        if (statueInfo == null) return;
        // update text view
        onCounterStatueChange(statueInfo);
    }

    protected void onCounterStatueChange(GuideVoiceController.StatueInfo statueInfo) {

        String text = "";
        // -1 means relax, -2 fast contraction and -3 hold. Any other code leaves text empty and
        // the label unchanged. For example, -3 with a period of 10 shows "请收缩并保持10秒", and
        // Locale.US keeps the digits ASCII.
        switch (statueInfo.statue) {
            case -1:
                text = "请放松%d秒";
                break;
            case -2:
                text = "请快速收缩%d秒";
                break;
            case -3:
                text = "请收缩并保持%d秒";
                break;
        }

        if (StringUtil.isNotEmpty(text)) {
            mTvGuideAlert.setText(String.format(Locale.US, text, statueInfo.period));
        }
    }

    /**
     * 训练结束
     */
    @Override
    public void onCounterStopped() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);

        // stop
        treatSave(true);
        // This runs after a 1000 ms vibration and a save with true. The chart is then cleared and
        // the device link closed.
        mLineChartView.removeEntries();
        mKegelBTPresenter.close();
    }


    @Override
    public void onTimerChange(String time) {

    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so leaving goes only through the confirm path, which pauses,
        // saves with false and closes the link.
        DialogCompat.showExitAlert(KegelTreatActivity.this, "训练尚未完成,是否退出?", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                stop();
                treatSave(false);
                mKegelBTPresenter.close();
            }
        });
    }

    protected void initBluetooth() {

        // Checks the stored address again, so a direct call with none stored does nothing.
        if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
            mKegelBTPresenter.init()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(connectSubscriber);
            // Shows the start button right away, while the connection is still pending.
            penddingView();
        }
    }

    /**
     * Returns the screen to the pre-start state. The start tap triggers the counter and then
     * switches the button into an end button.
     */
    protected void penddingView() {
        startBtn.setVisibility(View.VISIBLE);
        mTvGuideAlert.setVisibility(View.VISIBLE);
        stepNameTv.setVisibility(View.VISIBLE);
        startBtn.setEnabled(true);
        startBtn.setText("开始");
        mTvGuideAlert.setText("");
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
     * Once started, the button ends the session through the back-exit dialog. The time setting
     * button only shows a toast, so the duration cannot change mid-session.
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
        // The null check covers a destroy before initData has run.
        if (mKegelBTPresenter != null) {
            mKegelBTPresenter.close();
        }
    }
}
