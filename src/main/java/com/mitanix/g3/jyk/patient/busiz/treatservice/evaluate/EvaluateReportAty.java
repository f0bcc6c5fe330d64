/*
 * Adds sharing to the assessment report screen: a toolbar button labelled 分享 opens a share dialog
 * that is built once in onCreate from reportUrl.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyi.device.busiz.assessment.AssessReportActivity;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

public class EvaluateReportAty extends AssessReportActivity {

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the dialog captures the reportUrl value held at that
        // point; assigning reportUrl a new value afterwards does not change what the dialog was
        // given.
        intiView();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new DoneMenuImpl().setText("分享").setOnClickListener(view -> showShare());
    }

    private void intiView() {
        //初始化分享弹框
        shareDialog = ShareSDKUtil.initShareDialog(this, "示例应用", "评估报告", reportUrl);
    }

    private void showShare() {
        //结果为空返回不显示
        if (CheckUtil.isEmpty(reportUrl, "报告生成有误，无法分享")) {
            return;
        }
        shareDialog.show(this);
    }

}
