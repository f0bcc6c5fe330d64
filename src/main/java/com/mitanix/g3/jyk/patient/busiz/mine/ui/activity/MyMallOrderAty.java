/*
 * Screen wrapper for the mall order tabs: start packs the requested order type into the "type"
 * extra, and onCreate reads it back and places a MyMainMallOrderFragment for that type into the
 * R.id.main container.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class MyMallOrderAty extends BaseToolBarActivity {
    public static final String TYPE_YU_YUE = "yu_yue";  //预约数据类型
    public static final String TYPE_ZI_XUN = "TYPE_ZI_XUN";  //问诊数据类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        // A missing extra gives null, which the fragment treats as the first tab.
        String rootType = getIntent().getStringExtra("type");
        setTitle("订单列表");
        getSupportFragmentManager().beginTransaction().replace(R.id.main, MyMainMallOrderFragment.getInstance(rootType)).commit();
    }

    public static void start(Context context, String rootType) {
        context.startActivity(new Intent(context, MyMallOrderAty.class)
                .putExtra("type", rootType));
    }
}
