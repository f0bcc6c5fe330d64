/*
 * Shows the payment-success screen and offers two ways out: back to the home route, or on to what
 * was paid for. The launch extras choose the mode. onCreate reads them once to set the second
 * button's label and the tip text. onViewClicked then uses the stored isAppointment and sessionId
 * to decide where that button goes. Both buttons finish the screen after navigating, while the
 * back key only routes home.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.OnlinePayPresenter;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyOrderDoctorAty;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

/**
 * 支付结果
 */
public class OnlinePayResultAty extends BaseToolBarActivity<OnlinePayPresenter> {
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.my_order_tv)
    TextView myOrderTv;
    Unbinder unbinder;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    /**
     * Set from the intent in onCreate and read again on click, so it picks both the label and the
     * destination of myOrderTv.
     */
    private boolean isAppointment = false;
    private final String tipsOrder = "您已经成功支付，我们会尽快为您安排医生\n" +
            "预约定金可用于确认教授后的费用抵扣";
    private final String tipsAdvisor = "注: 当支付完成后，咨询时间共24:00:00，\n" +
            "在医生回复您的消息后开始计时。";
    private String sessionId;

    /**
     * The productId argument is stored under the sessionId key, and in chat mode it becomes the
     * conversation id. The gh extra marks a registration payment.
     */
    public static void start(Context ctx, String productId, boolean isAppointment, boolean isRegistration) {
        Log.d("tags","===pay:" + isRegistration);
        Intent i = new Intent(ctx, OnlinePayResultAty.class);
        i.putExtra("sessionId", productId);
        i.putExtra("isAppointment", isAppointment);
        i.putExtra("gh",isRegistration);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_pay_result_aty);
        unbinder = ButterKnife.bind(this);
        setTitle("支付成功");
        isAppointment = getIntent().getBooleanExtra("isAppointment", false);
        sessionId = getIntent().getStringExtra("sessionId");
        boolean isRegistration = getIntent().getBooleanExtra("gh",false);
        if (isAppointment) {
            myOrderTv.setText("查看预约");
            tipsTv.setText(tipsOrder);
        } else {
            myOrderTv.setText("开始聊天");
            tipsTv.setText(tipsAdvisor);
        }

        // This check comes after the appointment branch so that it overrides its text. For
        // example, isAppointment true with isRegistration true shows the registration tip and
        // hides myOrderTv, leaving only the home button.
        if(isRegistration){
            tipsTv.setText("您已经成功挂号，请在支付当天日期内到门诊就诊");
            myOrderTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    /**
     * Replaces the default back handling with navigation to the home route.
     */
    @Override
    public void onBackPressed() {
        ARouter.getInstance()
                .build("/patient/home")
                .withAction("home")
                .navigation(this);
    }

    @OnClick({R.id.home_tv, R.id.my_order_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tv:
                ARouter.getInstance()
                        .build("/patient/home")
                        .withAction("home")
                        .navigation(this);
                finish();
                break;
            case R.id.my_order_tv:
                // Appointment mode opens the doctor order list with the yu_yue argument. Otherwise
                // the chat screen opens on the conversation id passed in at launch.
                if (isAppointment) {
                    MyOrderDoctorAty.start(getContext(), "yu_yue");
                }else{
                    // 开始聊天
                    startActivity(new Intent(getContext(), LCIMConversationActivity.class)
                            .putExtra(LCIMConstants.CONVERSATION_ID, sessionId));
                }
                finish();
                break;
            default:
                break;
        }
    }
}
