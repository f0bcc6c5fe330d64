/*
 * Fills the activity's seven annotated view fields from a root view and clears them again on
 * unbind.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.yuanyires.R;

/**
 * 电刺激设备-神经肌肉
 */
public class NeuromuscularChartActivity_ViewBinding implements Unbinder {

    private NeuromuscularChartActivity target;

    public NeuromuscularChartActivity_ViewBinding(NeuromuscularChartActivity target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NeuromuscularChartActivity_ViewBinding(NeuromuscularChartActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type.
        target.overBtn = Utils.findRequiredViewAsType(source, R.id.over_btn, "field 'overBtn'", Button.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageView.class);
        target.oprationRoot = Utils.findRequiredViewAsType(source, R.id.opration_root, "field 'oprationRoot'", LinearLayout.class);
        target.startBtn = Utils.findRequiredViewAsType(source, R.id.timecounter_start, "field 'startBtn'", Button.class);
        target.stepNameTv = Utils.findRequiredViewAsType(source, R.id.step_name_tv, "field 'stepNameTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.timeSettingBtn = Utils.findRequiredViewAsType(source, R.id.time_setting_btn, "field 'timeSettingBtn'", SuperButton.class);
    }

    @Override
    public void unbind() {
        NeuromuscularChartActivity target = this.target;
        // A second unbind throws because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.overBtn = null;
        target.playBtn = null;
        target.oprationRoot = null;
        target.startBtn = null;
        target.stepNameTv = null;
        target.tipsTv = null;
        target.timeSettingBtn = null;
    }
}
