/*
 * Runs a timed, multi-step myoelectric assessment over Bluetooth and turns the recorded data into
 * a report request. AssessBTPresenter supplies the step list, the connection through init() and
 * the stream of readings through readLoop(). Readings flow through readSubscriber into the line
 * chart, the realtime/max/min labels and the current step's collected entries. TimeCounterView
 * drives progress: its ticks move currentStep forward and stop for a guide dialog at each new
 * step, and its stop leads to the report dialog and assessment(). continueAssess() starts reading
 * and pauseAssess() stops it, both using the same readSubscriber; initBluetooth() must set
 * currentStep before the start button's handler runs.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.view.LabelTextView;
import com.mitanix.g3.widget.view.TimeCounterView;
import com.mitanix.g3.widget.view.WhiteLineChartView;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.GuideVoiceController;
import com.mitanix.g3.yuanyi.device.busiz.SingleReusableSubscriber;
import com.mitanix.g3.yuanyi.device.busiz.assessment.presenter.AssessBTPresenter;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.BaseStep;
import com.mitanix.g3.yuanyi.device.busiz.service.BusizTask;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyi.device.meta.req.GeneratorAssessmentReq;
import com.mitanix.g3.yuanyi.device.meta.resp.CaseBookQueryResp;
import com.mitanix.g3.yuanyi.device.meta.resp.GeneratorAssessmentResp;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.dialog.ConfirmSingleDialog;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.github.mikephil.charting.data.Entry;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估过程
 */
public class AssessmentChartActivity extends AbsBLEActivity implements TimeCounterView.OnBtnClickListener,
        TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener {


    /**
     * Registered in onCreate with this activity as its button, tick and stop listener. Its ticks
     * reach onCounting, its stop reaches onCounterStopped, and its start time sets the x origin
     * for chart points.
     */
    protected TimeCounterView mTimeCounterView;
    protected WhiteLineChartView mWhiteLineChartView;
    protected TextView tvAlert, stepNameTv;
    TextView ltvBattery;
    protected LabelTextView mTvValueRealtime;
    protected LabelTextView mTvValueMax;
    protected LabelTextView mTvValueMin;
    protected AssessBTPresenter mTreatDataPresenter;
    /**
     * connectSubscriber.onComplete calls continueAssess() only when this is already true, and then
     * sets it to true. reset() clears it, so a connection started after reset() does not resume
     * reading when it completes.
     */
    protected boolean isConnectContinueAssess = false;  //是否是断开重连的重启对话框

    @Override
    protected void onDisConnectException() {
        super.onDisConnectException();
        pauseAssess();
        // Pausing first disposes readSubscriber and stops the counter, so no readings arrive while
        // this alert is open.
        DialogCompat.showForceSureAlert(AssessmentChartActivity.this, "蓝牙已经断开，请打开设备后再重新评估",
                new OnClickListenerImpl() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Clearing state before init() leaves isConnectContinueAssess false, so
                        // this connection's onComplete does not call continueAssess().
                        reset();
                        mTreatDataPresenter
                                .init()
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(connectSubscriber);
                    }
                });
    }

    /**
     * Puts the display back to its starting state. It clears chart entries, shows dashes in the
     * three value labels, reseeds the max/min tags with the same 0 and 1000 set in onCreate, and
     * calls the penddingView hook.
     */
    private void reset(){
        mTimeCounterView.resetByError();
        mWhiteLineChartView.removeEntries();
        isConnectContinueAssess = false;
        mTvValueRealtime.setText("--");
        mTvValueMax.setText("--");
        mTvValueMin.setText("--");
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(1000);
        penddingView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is read first because assessment() takes the casebook, service and user ids
        // from it and showReportAlert() picks its message by servId.
        treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");

        // Keeps the screen on while the timed assessment runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.evaluate_begin_aty);
        mTimeCounterView = findViewById(R.id.assessment_timecounter);
        mWhiteLineChartView = findViewById(R.id.custlinechar);
        tvAlert = findViewById(R.id.tv_alert);
        stepNameTv = findViewById(R.id.step_name_tv);
        ltvBattery = findViewById(R.id.ltv_battery);
        mTvValueRealtime = findViewById(R.id.tv_value_realtime);
        mTvValueMax = findViewById(R.id.tv_value_max);
        mTvValueMin = findViewById(R.id.tv_value_min);
        mTreatDataPresenter = new AssessBTPresenter();
        // The counter's total length comes from the presenter, so the steps and the timer share
        // one duration.
        mTimeCounterView.setData(0,0,mTreatDataPresenter.getTotalAssessSeconds());
        mTimeCounterView.setBtnOnClickListener(this);
        mTimeCounterView.setOnCounterStopListener(this);
        mTimeCounterView.setOnCountingListener(this);

        // The tags hold the running maximum and minimum that readSubscriber compares against,
        // seeded with 0 and 1000. The first reading between them replaces both, and reset()
        // restores these seeds along with the displayed text.
        mTvValueMax.setTag(0);
        mTvValueMin.setTag(1000);
        initBT();
    }

    private void initBT(){

    }

    /**
     * Called by assessment() with the server's response once the report request succeeds; the body
     * here does nothing.
     */
    protected void gotoReport(GeneratorAssessmentResp resp){

    }

    protected void resetView(){

    }

    /**
     * View hook for the waiting state, called by reset() and initBluetooth(). pasueView and
     * resumeView below are the matching hooks called from pauseAssess() and continueAssess().
     */
    protected void penddingView(){

    }

    protected void runningView(){

    }

    protected void pasueView(){

    }

    protected void resumeView(){

    }

    /**
     * The same instance is subscribed to every init() call: from initBluetooth, the disconnect
     * alert and the retry alert. Progress is shown on subscribe, and failures lead to a forced
     * retry alert.
     */
    private SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>(){

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            showDialog(getContext());
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            t.printStackTrace();
            dismissProgressDialog();
            // The presenter is closed before the retry alert, and a confirmed retry calls init()
            // on it again.
            mTreatDataPresenter.close();
            DialogCompat.showForceRetryAlert(AssessmentChartActivity.this, "初始化蓝牙失败，是否重试",
                    new OnClickListenerImpl() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            mTreatDataPresenter
                                    .init()
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(connectSubscriber);
                            reset();
                        }
                    });
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if(isConnectContinueAssess){ //在重新连接成功后，重新开始评估
                continueAssess();
            }
            isConnectContinueAssess = true; //第一次重连成功，之后再就不用
        }
    };

    @Override
    protected void toggle(boolean on) {
        mGuideVoiceController.setVolume(on ? 1 : 0);
    }

    /**
     * Draws one temporary line per step, passing its index and the step count to the chart. It
     * then primes the voice guide with the first step's timing, connects, and shows that step's
     * alert and recipe.
     */
    protected void initBluetooth(){
        int tmpLineNum = mTreatDataPresenter.stepList.size();
        for(int i = 0 ; i < tmpLineNum ; i++){
            BaseStep tmpStep = mTreatDataPresenter.stepList.get(i);
            mWhiteLineChartView.addLine(tmpStep.generateTempLine(), i, tmpLineNum);
        }
        // Must return a step for time 0, because its start and period are read at once and the
        // start and new-step dialogs use it too.
        currentStep = mTreatDataPresenter.whichStepNow(0);
        mGuideVoiceController.initialize(currentStep.start, currentStep.period,
                        currentStep.getRelaxTime(), currentStep.getTightenTime(),
                0, 0);
        mTreatDataPresenter
                .init()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(connectSubscriber);
        penddingView();
        tvAlert.setText(currentStep.getAlertMsg());
        stepNameTv.setText(currentStep.getRecipe());
    }

    @Override
    public void onTimeCounterStartClick() {
        mGuideVoiceController.play(currentStep);
        DialogCompat.dialogForToast(this,"",currentStep.getVoiceMsg(), new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                mGuideVoiceController.stop();  //停止语音播报，进入提示播报
                tvAlert.setText(currentStep.getAlertMsg());
                stepNameTv.setText(currentStep.getRecipe());
                startAssess();
            }
        });
    }

    @Override
    public void onTimeCounterPauseClick() {
        pauseAssess();
    }

    @Override
    public void onTimeCounterContinueClick() {
        continueAssess();
    }

    //替身方法，作用在最后用作缺省值
    protected CaseBookQueryResp.Bean getCaseBook(){
        return new CaseBookQueryResp.Bean();
    }

    /**
     * 开始评估
     */
    protected void startAssess(){
        mTimeCounterView.start();
        mWhiteLineChartView.removeEntries();
        continueAssess();
    }

    /**
     * 继续评估，树立信号监听
     */
    protected void continueAssess(){
        resumeView();
        mTimeCounterView.setEnable(false);
        mTimeCounterView.continueCounter();
        mTreatDataPresenter
                .readLoop(BatteryOrMyoelectricBTResp.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(readSubscriber);
    }

    /**
     * 暂停评估，取消监听
     */
    protected void pauseAssess(){
        pasueView();
        mTimeCounterView.pause();
        readSubscriber.dispose();
    }

    /**
     * Type 1 readings carry battery percent; type 2 readings carry a myoelectric sample; other
     * types are ignored.
     */
    private SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>(){

        @Override
        public void onNext(BatteryOrMyoelectricBTResp resp) {
            if(resp.type == 1){
                ltvBattery.setText("电量："+resp.battery+"%");
            }else if(resp.type == 2){
                // Example: a reading at time 6500 with a counter start of 1500 gives x = 5000, so
                // points line up with elapsed counter time.
                long x = resp.time - mTimeCounterView.getStartTimeMillis();
                int y = resp.myoelectric;
                mWhiteLineChartView.addEntry(x, y);

                mTvValueRealtime.setText(y + "");
                // The tags hold Integer values, unboxed by the casts. Worked example from the
                // seeds 0 and 1000: a reading of 300 sets both max and min to 300; 450 then raises
                // only the max; 1200 raises the max to 1200 while the min stays 300.
                if((int)mTvValueMax.getTag() < y){
                    mTvValueMax.setTag(y);
                    mTvValueMax.setText(y + "");
                }
                if((int)mTvValueMin.getTag() > y){
                    mTvValueMin.setTag(y);
                    mTvValueMin.setText(y + "");
                }
                // currentStep can be null after onCounting finds no step for the time; samples are
                // then still charted but not collected into any step.
                if(currentStep != null){
                    currentStep.collectEntry(new Entry(x, y));
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            t.printStackTrace();
            // Only a disconnect triggers the disconnect flow; other errors are just printed, and
            // reading stays stopped until continueAssess() subscribes again.
            if(t instanceof DisConnectException){
                onDisConnectException();
            }
        }
    };

    /**
     * The step whose time window holds the current counter time. initBluetooth and onCounting set
     * it; the dialogs, onCounting and readSubscriber read it.
     */
    protected BaseStep currentStep;

    @Override
    public void onCounting(long millisLong) {
        if(currentStep == null){
            return;
        }
        if(currentStep.isInPeriod(millisLong)){
            // A null status means the voice guide has nothing for this tick.
            GuideVoiceController.StatueInfo tmpInfo = mGuideVoiceController.play(millisLong);
            if(tmpInfo == null) return;
            String tmpAlertMsg = "";
            // Status -1 maps to a relax text, -2 to a contract text and -3 to contract-and-hold;
            // each template has a %s slot for seconds.
            switch (tmpInfo.statue){
                case -1:
                    tmpAlertMsg = "请放松%s秒";
                    break;
                case -3:
                    tmpAlertMsg = "收缩并保持%s秒";
                    break;
                case -2:
                    tmpAlertMsg = "请收缩%s秒";
                    break;
            }
            if(StringUtil.isNotEmpty(tmpAlertMsg)){

            }
            return;
        }
        // A null result leaves currentStep null, so later ticks return at the top.
        currentStep = mTreatDataPresenter.whichStepNow(millisLong);
        if(currentStep != null){
            mGuideVoiceController.initialize(currentStep.start, currentStep.period,
                    currentStep.getRelaxTime(), currentStep.getTightenTime(),
                    0, 0);
            // Reading pauses before the new step's dialog, and continueAssess() resumes it when
            // the user confirms.
            pauseAssess();
            showNewStepAlert();
        }
    }

    @Override
    public void onCounterStopped() {
        pauseAssess();
        mTreatDataPresenter.release();
        showReportAlert();
    }

    /**
     * Same flow as the start button, but on confirm it calls continueAssess() instead of
     * startAssess(). The counter therefore resumes rather than restarts, and the chart keeps its
     * entries.
     */
    protected void showNewStepAlert(){
        mGuideVoiceController.play(currentStep);
        DialogCompat.dialogForToast(this,"",currentStep.getVoiceMsg(), new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                mGuideVoiceController.stop();
                tvAlert.setText(currentStep.getAlertMsg());
                stepNameTv.setText(currentStep.getRecipe());
                //继续评估
                continueAssess();
            }
        });
    }

    /**
     * Retry rebuilds and resends the whole request through assessment(); the negative button
     * closes the activity.
     */
    private void assessmentRetryDialog(){
        ConfirmDialog.getInstance("报告生成失败，是否重试？", "重试")
                .setOnClickListener(new OnClickListenerImpl() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        assessment();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        super.onNegativeClick(dialog);
                        finish();
                    }
                }).show(getSupportFragmentManager(), "assessmentRetryDialog");
    }

    /**
     * Builds the report request from the model's ids and each step's collected entries, chosen by
     * step number 1 to 5. Steps with other numbers are ignored, and a later step with the same
     * number overwrites an earlier one.
     */
    private void assessment(){
        List<Entry> everyStepChartData = new ArrayList<>();
        GeneratorAssessmentReq tmpReq = new GeneratorAssessmentReq();
        tmpReq.casebookId = treatServiceModel.cid;
        tmpReq.servId = treatServiceModel.servId;
        tmpReq.servType = treatServiceModel.servType;
        tmpReq.uid = treatServiceModel.uid;
        for(BaseStep tmpStep : mTreatDataPresenter.stepList){
            if(tmpStep.step() == 1){
                tmpReq.setPreRestStepList(tmpStep.getEntryListCollected());
            }else if(tmpStep.step() == 2){
                tmpReq.setFastMuscleStepList(tmpStep.getEntryListCollected());
            }else if(tmpStep.step() == 3){
                tmpReq.setSlowMuscleStepList(tmpStep.getEntryListCollected());
            }else if(tmpStep.step() == 4){
                tmpReq.setEnduranceStepList(tmpStep.getEntryListCollected());
            }else if(tmpStep.step() == 5){
                tmpReq.setLastRestStepList(tmpStep.getEntryListCollected());
            }
        }
        // Null or empty lists get one placeholder point from getEntries, indexed by list position:
        // step number 2 (fast muscle) uses index 1. For example, with no fast-muscle data the list
        // becomes one point at stepList.get(1).start with value 100.
        if(tmpReq.getPreRestStepList() == null || tmpReq.getPreRestStepList().size() <= 0){
            tmpReq.setPreRestStepList(getEntries(0));
        }
        if(tmpReq.getFastMuscleStepList()== null || tmpReq.getFastMuscleStepList().size() <= 0){
            tmpReq.setFastMuscleStepList(getEntries(1));
        }
        if(tmpReq.getSlowMuscleStepList()== null || tmpReq.getSlowMuscleStepList().size() <= 0){
            tmpReq.setSlowMuscleStepList(getEntries(2));
        }
        if(tmpReq.getEnduranceStepList()== null || tmpReq.getEnduranceStepList().size() <= 0){
            tmpReq.setEnduranceStepList(getEntries(3));
        }
        if(tmpReq.getLastRestStepList()== null || tmpReq.getLastRestStepList().size() <= 0){
            tmpReq.setLastRestStepList(getEntries(4));
        }
        BusizTask
                .generatorAssessment(tmpReq)
                .retry(2)
                .subscribe(new NetSubscriberProgress<GeneratorAssessmentResp>(this, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The progress dialog opened here is dismissed in both onNext and onError.
                        showDialog();
                    }

                    @Override
                    public void onNext(GeneratorAssessmentResp generatorAssessmentResp) {
                        super.onNext(generatorAssessmentResp);
                        dismissDialog();
                        gotoReport(generatorAssessmentResp);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        super.onError(code, errorMsg);
                        dismissDialog();
                        assessmentRetryDialog();
                    }
                });
    }

    /**
     * Returns a one-point list: x is the start of the step at that list position, or 0 when the
     * list has no such position, and y is always 100.
     */
    private List<Entry> getEntries(int step){
        List<BaseStep> entry_stepList = mTreatDataPresenter.stepList;
        List<Entry> entry_entryList = new ArrayList<>();
        if(entry_stepList.size() > step){
            entry_entryList.add(new Entry(entry_stepList.get(step).start, 100));
        }else{
            entry_entryList.add(new Entry(0, 100));
        }
        return entry_entryList;
    }

    //展示报告提示框
    private void showReportAlert(){
        DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(which == DialogInterface.BUTTON_POSITIVE){
                    assessment();
                }else{
                    finish();
                }
            }
        };
        BaseDialog tmpDialog = ConfirmSingleDialog
                .getInstance(StringUtil.isNotEmpty(treatServiceModel.servId) ? "评估后系统会根据你的评估方案自动生成训练方案，如果对方案有意见，请咨询您的专属医生" : "评估已完成\n您已完成评估，随时可以生产评估报告")
                .setOnClickListener(dialogOnClickListener);
        tmpDialog.setCancelable(false);
        tmpDialog.show(getSupportFragmentManager(), "exit");
    }

    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(which == DialogInterface.BUTTON_POSITIVE){
                    AssessmentChartActivity.super.onBackPressed();
                }
            }
        };
        ConfirmDialog.getInstance("您的评估未完成，您确定要退出评估？")
                .setOnClickListener(dialogOnClickListener)
                .show(getSupportFragmentManager(), "exit");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(this,"onDestroy");
        mTreatDataPresenter.release();
        mGuideVoiceController.stop();
    }
}
