/*
 * Extends the Kegel session with its own layout and title, a GIF that plays as feedback, and a
 * remaining-time label. The animation is loaded paused in onCreate after the parent setup has run.
 * Each guide status change stops the GIF and records whether the phase is a relax phase. Each
 * later sample then starts it only when the signal beats both template peaks outside a relax
 * phase. The time label is hidden until the pre-start state is shown, then takes the counter's
 * timer text.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.GuideVoiceController;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 多媒体生物反馈训练
 */
public class MultimediaTreatActivity extends KegelTreatActivity {

    SimpleDraweeView ivAnimation;
    TextView remainTime;
    /**
     * 是否需要启动动画
     */
    private boolean isShouldAnimate = false;
    private DraweeController mDrawwController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("多媒体生物反馈");

        ivAnimation = findViewById(R.id.iv_animation);
        initAnimatView();
    }

    @Override
    protected void initView() {
        // initView runs inside the parent onCreate, so remainTime is found here before
        // penddingView can use it.
        remainTime = (TextView) findViewById(R.id.remain_time);
        remainTime.setVisibility(View.INVISIBLE);

        super.initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.treatment_multimedia_new_activity;
    }

    private void initAnimatView() {
        ivAnimation.setVisibility(View.VISIBLE);
        mDrawwController = Fresco.newDraweeControllerBuilder()
                .setUri(mTreatmentsItem.getGifUrl())
                .setAutoPlayAnimations(false)
                .build();
        ivAnimation.setController(mDrawwController);
    }

    @Override
    protected void onRefreshUi(BatteryOrMyoelectricBTResp resp) {
        super.onRefreshUi(resp);

        // getAnimatable is null while no animation is available, so samples do not touch the GIF
        // until then.
        if(!isShouldAnimate || mDrawwController.getAnimatable() == null)return;

        // For example, with fastpeak 40 and slowpeak 60, a sample of 70 starts the GIF and 50
        // stops it.
        if (resp.myoelectric > mTreatmentsItem.getKegelTemp().fastpeak
                && resp.myoelectric > mTreatmentsItem.getKegelTemp().slowpeak) {
            if (!mDrawwController.getAnimatable().isRunning())
                mDrawwController.getAnimatable().start();
        }else{
            mDrawwController.getAnimatable().stop();
        }
    }

    @Override
    protected void onCounterStatueChange(GuideVoiceController.StatueInfo statueInfo) {
        super.onCounterStatueChange(statueInfo);
        // Status -1 is the relax prompt, so animation stays off during it.
        isShouldAnimate = statueInfo.statue != -1;
        if(mDrawwController.getAnimatable() != null){
            mDrawwController.getAnimatable().stop();
        }
    }

    @Override
    public void onTimerChange(String time) {
        super.onTimerChange(time);
        // Guards against a timer callback arriving before initView has found the label.
        if(remainTime != null){
            remainTime.setText("时间：" + time);
        }
    }

    @Override
    protected void penddingView() {
        super.penddingView();
        remainTime.setVisibility(View.VISIBLE);
    }
}
