/*
 * Shows an assessment report as a web page, with a button that returns to the home screen. The
 * launching intent must carry the GeneratorAssessmentResp under the key read in onCreate, since
 * its reportUrl is loaded without a null check.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.meta.resp.GeneratorAssessmentResp;

/**
 * 简要描述:报告展示 web版
 */

public class AssessReportActivity extends BaseToolBarActivity{
    protected String casebookId;
    private X5WebView webview;
    private GeneratorAssessmentResp assessmentResp;
    protected String reportUrl;
    private boolean isOnlyEavl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnlyEavl=getIntent().getBooleanExtra("isOnlyEavl",false);
        assessmentResp=getIntent().getParcelableExtra("generator_assessment_resp_key");
        reportUrl = assessmentResp.reportUrl;
        setContentView(R.layout.assessment_report_activity2);
        ButterKnife.bind(this);
        setTitle("评估报告");

        webview=findViewById(R.id.webview);
        webview=findViewById(R.id.webview);
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(reportUrl);
        findViewById(R.id.gotrain_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });
    }

    /**
     * Routes to the home screen with the gotrain action and passes on this intent's model extra.
     * NEW_TASK with CLEAR_TASK empties the current task, so home becomes its only activity.
     */
    protected void toMainActivity() {
        //返回首页
        ARouter.getInstance()
                .build("/patient/home")
                .withAction("gotrain")
                .withSerializable("model",getIntent().getSerializableExtra("model"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(getContext());
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
