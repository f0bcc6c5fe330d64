package com.mitanix.g3.widget.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;

import org.greenrobot.eventbus.EventBus;

public class LEBlueToothConnector {

    private boolean isConnected = false;
    private boolean initiative = false;//主动断开

    private BluetoothGatt mBluetoothGatt;
    private PartBluetoothGattCallback mGattCallback;
    private BluetoothGattCharacteristic mWriteCharacteristic;	//GATT中的写Characteristic
    private BluetoothGattService mBluetoothGattService;

    private LEBlueToothConnector() {

    }

    public static class SINGLETON {
        public static LEBlueToothConnector INSTANCE = new LEBlueToothConnector();
    }


    public static LEBlueToothConnector getInstance() {
        return SINGLETON.INSTANCE;
    }

    public void connect(String address) {
        LogUtil.w(this, "ble_debug connect adders:" + address);
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            throw new RuntimeException("Device not found.  Unable to establish connection.");
        }
        mGattCallback = new PartBluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                LogUtil.i(this, "status:" + status + ";newState:" + newState);

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    isConnected = true;
                    initiative = false;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (isConnected) {
                        closeGatt();
                        isConnected = false;
                        if (!initiative) {
                            EventBus.getDefault().post(new DisConnectException("设备断开"));
                        }
                    }

                }
                super.onConnectionStateChange(gatt, status, newState);
            }


        };
        mBluetoothGatt = device.connectGatt(G3Application.getContext(), false, mGattCallback);

    }


    private synchronized void closeGatt() {
        if (null != mBluetoothGatt) {
            LogUtil.i(this, "closeGatt");
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        if (null != mGattCallback) {
            mGattCallback.unregisterAll();
            mGattCallback = null;

        }
        mWriteCharacteristic = null;
    }

    public void unregisterOnCharacteristicChanged(PartBluetoothGattCallback.OnCharacteristicChanged observer) {
        if (null != mGattCallback) {
            mGattCallback.unregisterOnCharacteristicChanged(observer);
        }

    }


    public PartBluetoothGattCallback getGattCallback() {
        return mGattCallback;
    }

    public BluetoothGatt getBluetoothGatt() {
        return this.mBluetoothGatt;
    }

    public void setWriteCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.mWriteCharacteristic = characteristic;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return mWriteCharacteristic;
    }

    public BluetoothGattService getBluetoothGattService() {
        return mBluetoothGattService;
    }

    public void setBluetoothGattService(BluetoothGattService mBluetoothGattService) {
        this.mBluetoothGattService = mBluetoothGattService;
    }

    public void close() {
        initiative = true;
        if (null != mBluetoothGatt) {
            mBluetoothGatt.disconnect();
        }
        if (null != mGattCallback) {
            mGattCallback.unregisterAll();
            mGattCallback = null;
        }
        mWriteCharacteristic = null;

    }

    public void release() {
        initiative = true;
        if (null != mBluetoothGatt) {
            mBluetoothGatt.disconnect();
        }
        if (null != mGattCallback) {
            mGattCallback.unregisterAll();
            mGattCallback = null;
        }
        mWriteCharacteristic = null;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
