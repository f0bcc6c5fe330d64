/*
 * Hosts the Bluetooth scan dialog and, once a device is picked, forwards to the treatment or
 * evaluation screen chosen by the Intent extras. onResume builds and shows the dialog, or reuses
 * one still showing. The selection callback either closes the activity or calls gotoNext, which
 * reads the extras the caller supplied.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate.EvaluateAty;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyi.device.busiz.devices.BluetoothScanDialog2;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

public class BluetoothScanAty extends BaseToolBarActivity {

    /**
     * Kept across resumes so that a dialog still on screen is reused instead of a second one being
     * stacked on top.
     */
    private BluetoothScanDialog2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_bt_scan);
        setTitle("连接设备");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new dialog is built on onResume unless one is still showing. Coming back to a showing
        // dialog (after the permission or Bluetooth prompt) calls show() again, which only starts
        // the scan again.
        if (dialog != null && dialog.isShowing()) {
            dialog.show();
            return;
        }
        dialog = new BluetoothScanDialog2(this, new BluetoothScanDialog2.onDeviceSelectListener() {
            @Override
            public void onDeviceSelected(BluetoothDevice bluetoothDevice) {
                // A null device closes the activity; any other device moves on to gotoNext.
                if(bluetoothDevice == null){
                    finish();
                } else {
                    gotoNext();
                }
            }
        });
        // Not cancelable, so the back key cannot dismiss it and the selection listener is the only
        // way out.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * treatmentsItem takes priority: when present, it opens the activity that the item itself
     * names. Otherwise a model extra opens EvaluateAty. With neither extra, nothing starts and
     * this activity stays open. Each forward path finishes this activity, so going back does not
     * return to the scan.
     */
    private void gotoNext() {

        TreatmentsItem treatmentsItem = (TreatmentsItem) getIntent().getSerializableExtra("treatmentsItem");

        if (treatmentsItem != null) {

            Intent intent = new Intent(this, treatmentsItem.getTargetTreatActivity());
            intent.putExtra("treatmentsItem", treatmentsItem);
            startActivity(intent);

            finish();
            return;
        }

        TreatServiceModel treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        if (treatServiceModel != null) {

            Intent intent = new Intent();
            intent.putExtra("model", treatServiceModel);
            intent.setClass(this, EvaluateAty.class);
            startActivity(intent);

            finish();
        }
    }

}
