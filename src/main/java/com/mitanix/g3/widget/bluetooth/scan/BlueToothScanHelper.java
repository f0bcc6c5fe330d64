/*
 * Runs one BLE scan at a time for a screen. scanDevices checks the permission and the adapter,
 * then either starts the scan or registers a state receiver and asks the user to switch Bluetooth
 * on; that receiver starts the scan when the adapter reports STATE_ON. The scan callback filters
 * found devices into mDevicesData. A main-thread timeout, stopScanning or a scan failure ends the
 * scan. mScanning, mStateReceiver and mReceiverHost are the shared state, and stopScanning also
 * drops a pending enable request.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scans for BLE devices for a scan screen reached through a {@link ContextBridge}. Each newly
 * found named device is published once through {@link #getDevicesData()} as a one-element list.
 * When Bluetooth is off the user is asked to switch it on and the scan starts as soon as it is
 * on. A scan stops by itself after {@link BTConfig#SCAN_PERIOD}.
 */
public class BlueToothScanHelper {

    /**
     * Request code of the enable-Bluetooth prompt, as seen by the screen's onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1025;

    private final ContextBridge<IBlueToothScanView> mBridge;
    private final MutableLiveData<List<BluetoothDevice>> mDevicesData = new MutableLiveData<>();
    /**
     * Addresses already published in the current scan; startScan clears it so a new scan reports
     * every device again.
     */
    private final Set<String> mFound = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mScanner;
    private boolean mScanning;
    private BroadcastReceiver mStateReceiver;
    /** The screen the state receiver is registered with, held only while it is registered. */
    private IBlueToothScanView mReceiverHost;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onFound(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onFound(result.getDevice());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.w(BlueToothScanHelper.this, "ble scan failed: " + errorCode);
            // Clearing the flag lets a later startScan try again; the posted timeout stays and
            // then only runs the cleanup in stopScanning.
            mScanning = false;
        }
    };

    private final Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanning();
        }
    };

    public BlueToothScanHelper(ContextBridge<IBlueToothScanView> bridge) {
        this.mBridge = bridge;
    }

    public LiveData<List<BluetoothDevice>> getDevicesData() {
        return mDevicesData;
    }

    /**
     * @return false when scanning cannot start now (permission being requested, no Bluetooth);
     * true when the scan runs or starts once Bluetooth has been switched on
     */
    public boolean scanDevices() {
        // Permission comes first; when it is missing the view has started the request itself and
        // nothing else runs.
        IBlueToothScanView view = mBridge.get();
        if (!view.grantBTRequirePermission()) {
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LogUtil.w(this, "no bluetooth on this device");
            return false;
        }
        if (!adapter.isEnabled()) {
            // The receiver is registered before the prompt so the STATE_ON broadcast cannot be
            // missed; true means the scan starts once Bluetooth is on.
            listenForBluetoothOn(view);
            view.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return true;
        }
        startScan(adapter);
        return true;
    }

    private void listenForBluetoothOn(IBlueToothScanView view) {
        // Only one receiver at a time; repeated calls while the prompt is pending reuse it.
        if (mStateReceiver != null) {
            return;
        }
        mStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // States such as turning-on are ignored; the receiver is removed before scanning
                // so it acts only once.
                if (state == BluetoothAdapter.STATE_ON) {
                    unregisterStateReceiver();
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        startScan(adapter);
                    }
                }
            }
        };
        // Kept so unregistering goes to this same view even if the bridge hands out another one
        // later.
        mReceiverHost = view;
        view.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void unregisterStateReceiver() {
        if (mStateReceiver != null) {
            BroadcastReceiver receiver = mStateReceiver;
            IBlueToothScanView host = mReceiverHost;
            // Fields are cleared before the call, so a repeated or nested call finds nothing to
            // do.
            mStateReceiver = null;
            mReceiverHost = null;
            try {
                // The screen it was registered with, even when the bridge was released meanwhile.
                host.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil.i(this, "state receiver was not registered");
            }
        }
    }

    private void startScan(BluetoothAdapter adapter) {
        // A second STATE_ON or scanDevices call while scanning does not start a second scan.
        if (mScanning) {
            return;
        }
        // getBluetoothLeScanner returns null while Bluetooth is off, so the scan is skipped then.
        mScanner = adapter.getBluetoothLeScanner();
        if (mScanner == null) {
            LogUtil.w(this, "no BLE scanner available");
            return;
        }
        mFound.clear();
        mScanning = true;
        mScanner.startScan(mScanCallback);
        // The scan lasts BTConfig.SCAN_PERIOD, 15000 ms; stopScanning removes this runnable when
        // the scan ends earlier.
        mHandler.postDelayed(mStopRunnable, BTConfig.SCAN_PERIOD);
    }

    private void onFound(final BluetoothDevice device) {
        // Unnamed devices are skipped, and Set.add returns false for an address already seen, so
        // each device is published at most once per scan.
        if (device == null || TextUtils.isEmpty(device.getName()) || !mFound.add(device.getAddress())) {
            return;
        }
        // Each value is a fresh one-element list, so observers must collect the devices
        // themselves.
        List<BluetoothDevice> list = new ArrayList<>(Collections.singletonList(device));
        // LiveData.setValue is allowed only on the main thread; callbacks on other threads use
        // postValue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mDevicesData.setValue(list);
        } else {
            mDevicesData.postValue(list);
        }
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void stopScanning() {
        // Removing the state receiver here means a later STATE_ON broadcast cannot start a scan
        // after the caller stopped.
        mHandler.removeCallbacks(mStopRunnable);
        unregisterStateReceiver();
        if (mScanning && mScanner != null) {
            try {
                mScanner.stopScan(mScanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth was switched off meanwhile; the scan is over anyway.
                LogUtil.i(this, "stopScan: " + e.getMessage());
            }
        }
        mScanning = false;
    }
}
