/*
 * Extends the report viewer with one toolbar action chosen by the "isSendToDoctor" extra. When the
 * extra is off, the action opens a share dialog for reportUrl. When it is on, the action posts the
 * URL on the default EventBus and closes the page.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.os.Bundle;
import android.view.View;

import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.ReportEvent;
import com.mitanix.g3.yuanyires.ViewReportAty;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import org.greenrobot.eventbus.EventBus;

public class ViewShareReportAty extends ViewReportAty {

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate, so it takes whatever reportUrl the parent holds by then.
        shareDialog = ShareSDKUtil.initShareDialog(
                ViewShareReportAty.this,
                "圆爱康",
                "评估报告",
                reportUrl
        );
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // The field's current value is the default when the extra is missing.
        isSendToDoctor = getIntent().getBooleanExtra("isSendToDoctor", isSendToDoctor);
        if(!isSendToDoctor) {
            return new DoneMenuImpl().setText("分享").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        } else {
            // Subscribers to ReportEvent receive the URL, and finish() then returns to the
            // previous page.
            return new DoneMenuImpl().setText("发送").setOnClickListener(v -> {
                EventBus.getDefault().post(new ReportEvent(reportUrl));
                finish();
            });
        }
    }

    private void showShare() {
        // Returns without showing the dialog when reportUrl is empty, and passes the message meant
        // for that case.
        if (CheckUtil.isEmpty(
                reportUrl,
                "报告生成有误，无法分享"
        )) return;

        shareDialog.show(ViewShareReportAty.this);
    }
}
