/*
 * Scans for Bluetooth devices and lets the user pick one from a BluetoothItemAdapter2 list. The
 * chosen address is saved under PREFERENCE_BLUETOOTH_ADDRESS and the device is passed to an
 * optional listener. BlueToothScanHelper calls back into this dialog through a ContextBridge, and
 * the dialog forwards receiver registration, activity results, lifecycle binding and permission
 * checks to the host context. Unlike BluetoothScanDialog, show always displays the dialog before
 * starting the scan, and a close icon ends the dialog by reporting a null device. The host context
 * is cast to WrapperCompatActivity, AppCompatActivity, RxAppCompatActivity and Activity, so it
 * must be all of these.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.bluetooth.scan.BlueToothScanEmptyImpl;
import com.mitanix.g3.widget.bluetooth.scan.BlueToothScanHelper;
import com.mitanix.g3.widget.bluetooth.scan.IBlueToothScanView;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyi.device.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BluetoothScanDialog2 extends AlertDialog implements IBlueToothScanView {

    public static final String PREFERENCE_BLUETOOTH_ADDRESS = "bluetooth_address";

    private Context mContext;
    private BlueToothScanHelper mBlueToothHelper;
    private RecyclerView mRecyclerView;
    private BluetoothItemAdapter2 mAdapter;
    private onDeviceSelectListener mOnDeviceSelectListener;
    private final ContextBridge<IBlueToothScanView> mContextBridge;

    public BluetoothScanDialog2(Context context) {
        this(context, null);
    }

    public BluetoothScanDialog2(Context context, onDeviceSelectListener onDeviceSelectListener) {
        super(context, R.style.pickerDialog);
        mContext = context;
        mOnDeviceSelectListener = onDeviceSelectListener;
        mContextBridge = new ContextBridge<>(BlueToothScanEmptyImpl.class, this);
        mBlueToothHelper = new BlueToothScanHelper(mContextBridge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_scan_dialogv2);
        // The list starts empty; rows are added only from scan results.
        mAdapter = new BluetoothItemAdapter2(Lists.newArrayList());
        // The adapter calls this with the position captured when the row was bound, and the item
        // is read back by that position.
        mAdapter.setOnItemClickListener2(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BluetoothInfo bluetoothInfo = mAdapter.getItem(position);
                // Scanning stops before the address is saved, the listener is notified and the
                // dialog closes.
                mBlueToothHelper.stopScanning();
                BluetoothDevice bluetoothDevice = bluetoothInfo.bluetoothDevice;
                String address = bluetoothDevice.getAddress();
                LogUtil.w(this, "ble_debug scanning adders:" + address);
                // Each selection overwrites the stored address.
                SysSharePres.getInstance()
                        .putString(PREFERENCE_BLUETOOTH_ADDRESS,
                                address);
                //调动外层的观察者
                if (mOnDeviceSelectListener != null) {
                    mOnDeviceSelectListener.onDeviceSelected(bluetoothDevice);
                }
                BluetoothScanDialog2.this.dismiss();
            }
        });
        // Observed with the host activity as lifecycle owner, so updates stop once that activity
        // is destroyed.
        mBlueToothHelper.getDevicesData().observe((WrapperCompatActivity) mContext,
                new Observer<List<BluetoothDevice>>() {
                    @Override
                    public void onChanged(List<BluetoothDevice> bluetoothDevices) {
                        //获取数据并展示在界面上之前，判断是否有已经烙下手印的设备，如果有就不展示在界面上
                        Iterator<BluetoothDevice> iterator = bluetoothDevices.iterator();
                        if (iterator.hasNext()) {
                            BluetoothDevice next = iterator.next();
                            for (BluetoothInfo d : mAdapter.getData()) {
                                // Entries without a device are skipped so getAddress is never
                                // called on null.
                                if (d.bluetoothDevice == null) {
                                    continue;
                                }
                                BluetoothDevice bluetoothDevice = d.bluetoothDevice;
                                bluetoothDevice.getName();
                                if (bluetoothDevice.getAddress().equals(next.getAddress())) {
                                    iterator.remove();

                                }
                            }
                        }
                        // The batch goes through the adapter's name filter before it is appended
                        // and the list is refreshed.
                        mAdapter.addItems(bluetoothDevices);


                    }
                });
        mRecyclerView = this.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        this.findViewById(R.id.close_iv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners must accept null, because closing with the icon dismisses the
                        // dialog and then reports onDeviceSelected(null).
                        dismiss();
                        if (mOnDeviceSelectListener != null) {
                            mOnDeviceSelectListener.onDeviceSelected(null);
                        }
                    }
                });
    }

    @Override
    public void show() {
        // The dialog is shown even when scanning cannot start. onCreate runs inside super.show(),
        // so the adapter and observer already exist when scanDevices is called.
        super.show();
        mBlueToothHelper.scanDevices();
    }

    @Override
    public void dismiss() {
        // Every dismiss releases the bridge and stops the scan, whether it comes from a selection,
        // the close icon or elsewhere.
        super.dismiss();
        //最后不用的时候，需要手动断开bridge
        mContextBridge.release();
        mBlueToothHelper.stopScanning();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((AppCompatActivity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        return mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return ((RxAppCompatActivity) mContext).bindToLifecycle();
    }

    @Override
    public boolean grantBTRequirePermission() {
        // Both location permissions are required. When either is missing they are requested under
        // code 1024 with "蓝牙权限请求" as the rationale, and false tells the caller they are not yet
        // granted.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions((Activity) mContext, "蓝牙权限请求", 1024, perms);
            return false;
        } else {
            return true;
        }
    }

    public interface onDeviceSelectListener {
        /**
         * Receives the tapped device, or null when the dialog is closed with the close icon.
         */
        void onDeviceSelected(BluetoothDevice bluetoothDevice);
    }
}
