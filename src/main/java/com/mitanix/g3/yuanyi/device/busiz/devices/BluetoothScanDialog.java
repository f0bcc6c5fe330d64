/*
 * Dialog that scans for Bluetooth devices, lists them, and records the one the user taps.
 * BlueToothScanHelper does the scanning and calls back into this dialog through a ContextBridge,
 * treating it as an IBlueToothScanView; the dialog forwards each of those calls (receivers,
 * activity results, lifecycle binding, permissions) to the host context. Scan results arrive as
 * LiveData and are appended to a BluetoothItemAdapter. A tap stops scanning, saves the address
 * under PREFERENCE_BLUETOOTH_ADDRESS, notifies the optional listener and dismisses the dialog. The
 * host context is cast to WrapperCompatActivity, AppCompatActivity, RxAppCompatActivity and
 * Activity, so it must be all of these.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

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

public class BluetoothScanDialog extends AlertDialog implements AdapterView.OnItemClickListener, IBlueToothScanView {

    /**
     * Preference key under which the chosen device address is stored.
     */
    public static final String PREFERENCE_BLUETOOTH_ADDRESS = "bluetooth_address";

    private Context                             mContext;
    private BlueToothScanHelper                 mBlueToothHelper;
    private RecyclerView                        mRecyclerView;
    private BluetoothItemAdapter                mAdapter;
    private BluetoothScanDialog.onDeviceSelectListener mOnDeviceSelectListener;
    private final ContextBridge<IBlueToothScanView> mContextBridge;

    public BluetoothScanDialog(Context context) {
        // Without a listener, a selection is only saved to preferences.
        this(context, null);
    }

    public BluetoothScanDialog(Context context, onDeviceSelectListener onDeviceSelectListener) {
        super(context, R.style.pickerDialog);
        mContext = context;
        mOnDeviceSelectListener = onDeviceSelectListener;
        // The helper sees this bridge as its view, and dismiss releases it.
        mContextBridge = new ContextBridge<>(BlueToothScanEmptyImpl.class, this);
        mBlueToothHelper = new BlueToothScanHelper(mContextBridge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_scan_dialog);
        mAdapter = new BluetoothItemAdapter(mBlueToothHelper);
        mAdapter.setOnItemClickListener(this);
        // Results are observed with the host activity as lifecycle owner, so updates stop once
        // that activity is destroyed.
        mBlueToothHelper.getDevicesData().observe((WrapperCompatActivity) mContext,
                                                  new Observer<List<BluetoothDevice>>() {
                                                      @Override
                                                      public void onChanged(List<BluetoothDevice> bluetoothDevices) {
                                                          //获取数据并展示在界面上之前，判断是否有已经烙下手印的设备，如果有就不展示在界面上
                                                          Iterator<BluetoothDevice> iterator = bluetoothDevices.iterator();
                                                          if (iterator.hasNext()) {
                                                              BluetoothDevice next = iterator.next();
                                                              for (BluetoothDevice d : mAdapter.getData()) {
                                                                  d.getName();
                                                                  if (d.getAddress().equals(next.getAddress())) {
                                                                      iterator.remove();

                                                                  }
                                                              }
                                                          }
                                                          // The adapter appends what is left of the batch
                                                          // through its name filter and refreshes the list.
                                                          mAdapter.addItems(bluetoothDevices);


                                                      }
                                                  });
        mRecyclerView = this.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                                                                                DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void show() {
        // The dialog appears only when scanDevices reports true; otherwise show returns without
        // displaying anything. onCreate, and with it the adapter and observer, runs inside the
        // first successful super.show(), after the scan has started.
        boolean b = mBlueToothHelper.scanDevices();
        if (b) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The window closes first, then the bridge is released and scanning stops.
        super.dismiss();
        //最后不用的时候，需要手动断开bridge
        mContextBridge.release();
        mBlueToothHelper.stopScanning();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice item = mAdapter.getItem(position);
        // Scanning stops before the address is saved, the listener runs and the dialog is
        // dismissed.
        mBlueToothHelper.stopScanning();
        final String newAddress = item.getAddress();
        LogUtil.w(this, "ble_debug scanning adders:" + newAddress);
        // Each selection overwrites the address stored under PREFERENCE_BLUETOOTH_ADDRESS.
        SysSharePres.getInstance()
                    .putString(PREFERENCE_BLUETOOTH_ADDRESS,
                               newAddress);
        //调动外层的观察者
        if (mOnDeviceSelectListener != null) {
            mOnDeviceSelectListener.onDeviceSelected(item);
        }
        this.dismiss();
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
        // Returns the host activity's lifecycle transformer, so anything bound with it ends along
        // with that activity.
        return ((RxAppCompatActivity) mContext).bindToLifecycle();
    }

    @Override
    public boolean grantBTRequirePermission() {
        // Both location permissions are required. When either is missing they are requested under
        // code 1024 with "蓝牙权限请求" as the rationale, and false tells the caller they are not yet
        // granted; the answer comes back to the host activity.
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
         * Called with the device the user tapped.
         */
        void onDeviceSelected(BluetoothDevice bluetoothDevice);
    }
}
