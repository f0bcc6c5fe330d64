/*
 * Holds the app's one Bluetooth LE GATT link: connect opens it, and the connection callback tracks
 * its state and tears it down when it ends. isConnected and initiative are shared between the GATT
 * callback thread and callers of close or release. initiative separates a disconnect the app asked
 * for from one the device caused, and only the latter is posted to EventBus as a
 * DisConnectException. Other classes store the write characteristic and service here and reach the
 * observer lists through getGattCallback.
 */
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
        /**
         * Created when getInstance first touches this holder class, then shared by every caller.
         */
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
        // Each connect builds a new callback, so observers registered on an earlier link are not
        // carried over.
        mGattCallback = new PartBluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                LogUtil.i(this, "status:" + status + ";newState:" + newState);

                // A new connection clears initiative, so a later drop is reported unless close or
                // release is called first.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    isConnected = true;
                    initiative = false;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = closeGatt(gatt);
                    // Observers hear of the disconnection, then are dropped. The link is already
                    // forgotten, so an observer that connects again starts a new link.
                    super.onConnectionStateChange(gatt, status, newState);
                    // Clears this link's own callback, not whatever mGattCallback now holds.
                    unregisterAll();
                    // Example: after close() the disconnect makes closeGatt return true, but
                    // initiative is set, so nothing is posted; a device that drops on its own
                    // posts the event, and a report from a replaced link returns false and posts
                    // nothing.
                    if (wasConnected) {
                        if (!initiative) {
                            EventBus.getDefault().post(new DisConnectException("设备断开"));
                        }
                    }
                    return;
                }
                super.onConnectionStateChange(gatt, status, newState);
            }


        };
        // autoConnect false asks for a direct connection instead of waiting in the background for
        // the device to appear.
        mBluetoothGatt = device.connectGatt(G3Application.getContext(), false, mGattCallback);

    }


    /**
     * Closes a link that has ended. Only the link now held is forgotten; a late report from an
     * older link closes just that one.
     *
     * @return whether the link now held was connected
     */
    private synchronized boolean closeGatt(BluetoothGatt gatt) {
        LogUtil.i(this, "closeGatt");
        // Closed in every case, so even an old link's report frees that link's resources.
        gatt.close();
        if (gatt != mBluetoothGatt) {
            return false;
        }
        boolean wasConnected = isConnected;
        isConnected = false;
        mBluetoothGatt = null;
        mGattCallback = null;
        mWriteCharacteristic = null;
        return wasConnected;
    }

    public void unregisterOnCharacteristicChanged(PartBluetoothGattCallback.OnCharacteristicChanged observer) {
        // Does nothing after close, release or a disconnect, since each of those drops the
        // callback.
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
        // Marks the coming disconnect as requested and drops all observers at once; the link is
        // forgotten, and isConnected cleared, only when its disconnect callback reaches closeGatt.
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
        // Does exactly what close does.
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
        // True from STATE_CONNECTED until the held link's disconnect is handled; calling close
        // alone does not clear it.
        return isConnected;
    }
}
