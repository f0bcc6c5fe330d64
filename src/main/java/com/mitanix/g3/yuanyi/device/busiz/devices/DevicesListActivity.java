/*
 * Shows the "我的设备" screen on top of BaseToolBarActivity by inflating its layout and setting the
 * title.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyi.device.R;

public class DevicesListActivity extends BaseToolBarActivity {

    private BluetoothScanDialog bluetoothScanDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices_list_activity);
        setTitle("我的设备");
        RecyclerView recyclerview = this.findViewById(R.id.recyclerview);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen creates no presenter.
        return null;
    }
}
