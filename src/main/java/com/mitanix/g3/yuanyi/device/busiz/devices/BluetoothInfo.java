/*
 * Wraps a scanned Bluetooth device as a list row; every instance reports item type 2, the one type
 * BluetoothItemAdapter2 registers.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BluetoothInfo implements MultiItemEntity {
    public String            name;
    public String            mac;
    public BluetoothDevice   bluetoothDevice;


    @Override
    public int getItemType() { return 2; }
}
