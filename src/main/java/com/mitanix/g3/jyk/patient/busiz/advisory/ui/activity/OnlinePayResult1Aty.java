/*
 * Shows a fixed payment-success screen that offers a route home and a route to the user's mall
 * orders. Both Back and the home link navigate through ARouter to "/patient/home" with the "home"
 * action, and the order link opens MyMallOrderAty. The activity carries OnlinePayPresenter as its
 * type parameter only to satisfy BaseToolBarActivity.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.OnlinePayPresenter;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyMallOrderAty;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class OnlinePayResult1Aty extends BaseToolBarActivity<OnlinePayPresenter> {
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.my_order_tv)
    TextView myOrderTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    Unbinder unbinder;

    private final String tipsOrder = "您已经成功支付";

    public static void start(Context context) {
        context.startActivity(new Intent(context, OnlinePayResult1Aty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_pay_result_aty);
        unbinder = ButterKnife.bind(this);

        setTitle("支付成功");

        // This text replaces whatever the layout defines for the order link.
        myOrderTv.setText("查看订单");
        tipsTv.setText(tipsOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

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
                // The page closes after navigating so that it is not left in the back stack.
                finish();
                break;
            case R.id.my_order_tv:
                // Opens the order list with an empty string argument.
                MyMallOrderAty.start(getContext(), "");
                finish();
                break;
        }
    }

}
