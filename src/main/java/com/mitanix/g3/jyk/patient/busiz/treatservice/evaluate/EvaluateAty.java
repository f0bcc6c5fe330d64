/*
 * Runs an assessment session for the service model passed in the "model" extra. The screen
 * switches its controls between a pending state with a start button, a running state with a pause
 * button, and a paused state with continue and end controls. penddingView, runningView, resumeView
 * and pasueView override the parent's state hooks, and the click handlers call back into the
 * parent through pauseAssess, continueAssess and the time counter view. gotoReport, reached here
 * from the skip flow, marks the model and hands it with the result to the report screen. Toolbar
 * items show tips or toggle sound, and the sound choice is kept in shared preferences.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatServicePresenter;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyi.device.busiz.assessment.AssessmentChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.service.BusizTask;
import com.mitanix.g3.yuanyi.device.meta.req.GeneratorAssessmentReq;
import com.mitanix.g3.yuanyi.device.meta.resp.GeneratorAssessmentResp;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import io.reactivex.disposables.Disposable;

/**
 * 评估
 */
public class EvaluateAty extends AssessmentChartActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.over_btn)
    Button overBtn;
    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.opration_root)
    LinearLayout oprationRoot;
    @BindView(R.id.timecounter_start)
    Button startBtn;
    @BindView(R.id.step_name_tv)
    TextView stepNameTv;

    /**
     * Read from the "model" extra in onCreate and used for the title, the skip request fields and
     * the report intent, so the screen cannot start without that extra.
     */
    TreatServiceModel treatServiceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any bound field is touched, such as startBtn just below.
        ButterKnife.bind(this);
        treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        setTitle(treatServiceModel.servName + "评估");
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
        // The start button stays disabled until penddingView enables it.
        startBtn.setEnabled(false);
        initBluetooth();
    }

    public void onScanBlue() {

    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // Supplies the toolbar menu whose item clicks onMenuItemClick handles.
        return new MoreMenuImpl();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_tip:
                new EvaluateTipsDialog().show(getSupportFragmentManager(), "tips");
                break;
            case R.id.action_voice:
                // Reads the stored sound flag, which defaults to true, then passes its inverse to
                // toggle, relabels the item to offer the opposite action and saves the new value.
                // On first use this gives toggle(false), the label 打开声音 and a stored false.
                boolean isOpen = SysSharePres.getInstance().getBoolean("volume", true);
                toggle(!isOpen);
                item.setTitle(isOpen ? "打开声音" : "关闭声音");
                SysSharePres.getInstance().putBoolean("volume", !isOpen);
                break;
        }
        // Returns true for every item, so the click counts as handled even for ids not matched
        // above.
        return true;
    }

    @Override
    protected void resumeView() {
        // A resumed session shows the same controls as a running one.
        runningView();
    }

    @Override
    protected void pasueView() {
        // Paused: shows the operation row and hides the start button, step name and alert. Ending
        // needs a long press on the over button, which goes through onBackPressed, while tapping
        // play continues the assessment.
        oprationRoot.setVisibility(View.VISIBLE);
        startBtn.setVisibility(View.GONE);
        stepNameTv.setVisibility(View.GONE);
        tvAlert.setVisibility(View.GONE);
        overBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onBackPressed();
                return true;
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueAssess();
            }
        });
    }

    @Override
    protected void runningView() {
        // Running and pending each replace startBtn's listener along with its label, so the
        // button's action matches its text; here it reads 暂停 and pauses.
        startBtn.setVisibility(View.VISIBLE);
        tvAlert.setVisibility(View.VISIBLE);
        stepNameTv.setVisibility(View.VISIBLE);
        oprationRoot.setVisibility(View.GONE);
        startBtn.setText("暂停");
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseAssess();
            }
        });
    }


    @Override
    protected void penddingView() {
        // Pending: enables the start button as 开始 and clears the alert. A tap clicks the time
        // counter and then switches straight to the running controls without waiting for any
        // callback.
        startBtn.setVisibility(View.VISIBLE);
        tvAlert.setVisibility(View.VISIBLE);
        stepNameTv.setVisibility(View.VISIBLE);
        startBtn.setEnabled(true);
        startBtn.setText("开始");
        tvAlert.setText("");
        oprationRoot.setVisibility(View.GONE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeCounterView.click();
                runningView();
            }
        });
    }

    private void skipDialog() {
        // Offers to skip the assessment. Confirming loads a request template from the
        // generate_report.json asset, fills in the casebook, service and user fields from the
        // model, and sends it; a progress dialog covers the request and the result goes to
        // gotoReport. Declining starts the time counter and shows the running controls, just as
        // the start button would.
        ConfirmDialog.getInstance("测试是否跳过评估，一键生成评估报告?", "跳过").setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                GeneratorAssessmentReq generatorAssessmentReq = GsonUtil.fromJson(FileUtil.getAssets("generate_report.json"), GeneratorAssessmentReq.class);
                generatorAssessmentReq.casebookId = treatServiceModel.cid;
                generatorAssessmentReq.servId = treatServiceModel.servId;
                generatorAssessmentReq.servType = treatServiceModel.servType;
                generatorAssessmentReq.uid = treatServiceModel.uid;
                // retry(2) resubscribes after an error up to twice before onError is reached, so a
                // failing request is sent at most three times.
                BusizTask.generatorAssessment(generatorAssessmentReq).retry(2).subscribe(new NetSubscriberProgress<GeneratorAssessmentResp>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showDialog();
                    }

                    @Override
                    public void onNext(GeneratorAssessmentResp value) {
                        super.onNext(value);
                        dismissDialog();
                        gotoReport(value);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                mTimeCounterView.click();
                runningView();
            }
        }).show(getSupportFragmentManager(), "skip");
    }

    @Override
    protected void gotoReport(GeneratorAssessmentResp resp) {
        // Sets the model's action to ASSESS and marks it as first through the presenter before
        // handing the model and the response to the report screen. The activity then finishes, so
        // going back from the report does not return to this session.
        treatServiceModel.action = "ASSESS";
        TreatServicePresenter.getInstance().setFirst(treatServiceModel, true);
        Intent intent = new Intent(EvaluateAty.this, EvaluateReportAty.class);
        intent.putExtra("model", treatServiceModel);
        intent.putExtra("generator_assessment_resp_key", resp);
        startActivity(intent);
        finish();
    }
}
