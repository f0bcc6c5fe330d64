/*
 * Hosts either the appointment list or the consultation list, chosen by the "type" extra given to
 * start. The extra sets both the title and the mode of the MyOrderDoctorFragment placed in
 * R.id.main.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

/**
 * 我的预约 / 我的咨询页面
 */
public class MyOrderDoctorAty extends BaseToolBarActivity {
    public static final String TYPE_ZI_XUN = "TYPE_ZI_XUN";//咨询记录
    public static final String TYPE_YU_YUE = "yu_yue";//预约记录

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, MyOrderDoctorAty.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        String type = getIntent().getStringExtra("type");
        // Only TYPE_YU_YUE selects appointments. Any other value, including null or TYPE_ZI_XUN,
        // gives the consultation view.
        boolean isYuYue = TYPE_YU_YUE.equals(type);
        if (isYuYue) {
            setTitle("我的预约");
        } else {
            setTitle("我的咨询");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main, MyOrderDoctorFragment.getInstance(isYuYue)).commit();
    }
}
