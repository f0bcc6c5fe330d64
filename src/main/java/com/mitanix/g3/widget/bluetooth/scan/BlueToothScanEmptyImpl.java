/*
 * No-op IBlueToothScanView: BlueToothScanHelper.scanDevices stops at the refused permission check,
 * and an unregister call through it is ignored, so the helper can keep calling its view after the
 * screen is gone.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

/**
 * Stands in for a scan screen that has gone away (see ContextBridge): streams bound to it end at
 * once, no permission is granted, nothing is registered or started.
 */
public class BlueToothScanEmptyImpl implements IBlueToothScanView {

    /**
     * Observable.just emits at once, and RxLifecycle treats that emission as the end event.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The lifecycle has already ended, so anything bound to it terminates immediately.
        return RxLifecycle.bind(Observable.just(Boolean.TRUE));
    }

    @Override
    public boolean grantBTRequirePermission() {
        // Refusing here makes scanDevices return false before the adapter is touched.
        return false;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // No context to register with: report "no sticky intent".
        return null;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Nothing was registered through this stand-in, so there is nothing to remove.
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A screen that is gone cannot start another one; the request is dropped.
    }
}
