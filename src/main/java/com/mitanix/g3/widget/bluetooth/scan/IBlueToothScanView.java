/*
 * Abstracts the scan screen so the helper holds no Context: permission checks, receivers and the
 * enable prompt all go through it, and BlueToothScanEmptyImpl fills in when the screen is gone.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * What {@link BlueToothScanHelper} needs from the screen that shows the scan.
 */
public interface IBlueToothScanView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * @return true when the location permissions needed for scanning are granted; otherwise the
     * request is started and false returned
     */
    boolean grantBTRequirePermission();

    Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

    /**
     * BlueToothScanHelper catches IllegalArgumentException from this call.
     */
    void unregisterReceiver(BroadcastReceiver receiver);

    void startActivityForResult(Intent intent, int requestCode);
}
