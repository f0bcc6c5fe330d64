/*
 * Fans the single callback a GATT link accepts out to four observer lists, so several parties can
 * each listen for connection changes, service discovery, characteristic reads and notifications.
 * Register methods add a listener, the matching unregister removes it, and unregisterAll clears
 * every list when a link ends. Characteristic values are converted to strings with
 * HexTransformUtils before being passed on, and empty values are dropped. Each notify loop holds
 * its list's lock, which Observable also takes when registering, so registration from another
 * thread waits until a notification finishes.
 */
package com.mitanix.g3.widget.bluetooth.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.database.Observable;
import android.util.Log;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

public class PartBluetoothGattCallback extends BluetoothGattCallback {
    private static final String TAG = PartBluetoothGattCallback.class.getSimpleName();
    private OnConnectionStateChangeObservers OnConnectionStateChanges = new OnConnectionStateChangeObservers();
    private OnServicesDiscoveredObservers OnServicesDiscovereds = new OnServicesDiscoveredObservers();
    private OnCharacteristicReadObservers OnCharacteristicReads = new OnCharacteristicReadObservers();
    private OnCharacteristicChangedObservers OnCharacteristicChangeds = new OnCharacteristicChangedObservers();

    /**
     * A null observer fails in the log line and a duplicate makes Observable throw; unlike
     * unregister, nothing here catches it.
     */
    public void registerOnConnectionStateChange(OnConnectionStateChange observer) {
        LogUtil.i(TAG, "registerOnConnectionStateChange:  " + observer.toString());
        this.OnConnectionStateChanges.registerObserver(observer);
    }

    /**
     * Observable throws for an observer that is not registered; that is caught and logged, so
     * unregistering twice only logs.
     */
    public void unregisterOnConnectionStateChange(OnConnectionStateChange observer) {
        LogUtil.i(TAG, "unregisterOnConnectionStateChange:  " + observer.toString());
        try {
            this.OnConnectionStateChanges.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtil.e(this, e.toString());
        }
    }

    public void registerOnServicesDiscovered(OnServicesDiscovered observer) {
        LogUtil.i(TAG, "registerOnServicesDiscovered:  " + observer.toString());
        this.OnServicesDiscovereds.registerObserver(observer);
    }

    public void unregisterOnServicesDiscovered(OnServicesDiscovered observer) {
        LogUtil.i(TAG, "unregisterOnServicesDiscovered:  " + observer.toString());
        try {
            this.OnServicesDiscovereds.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtil.e(this, e);
        }

    }

    public void registerOnCharacteristicRead(OnCharacteristicRead observer) {
        LogUtil.i(TAG, "registerOnCharacteristicRead:  " + observer.toString());
        this.OnCharacteristicReads.registerObserver(observer);
    }

    public void unregisterOnCharacteristicRead(OnCharacteristicRead observer) {
        LogUtil.i(TAG, "unregisterOnCharacteristicRead:  " + observer.toString());
        try {
            this.OnCharacteristicReads.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtil.e(this, e);
        }

    }

    public void registerOnCharacteristicChanged(OnCharacteristicChanged observer) {
        LogUtil.i(TAG, "registerOnCharacteristicChanged:  " + observer.toString());
        this.OnCharacteristicChangeds.registerObserver(observer);
    }

    public void unregisterOnCharacteristicChanged(OnCharacteristicChanged observer) {
        LogUtil.i(TAG, "unregisterOnCharacteristicChanged:  " + observer.toString());
        try {
            this.OnCharacteristicChangeds.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtil.e(this, e);
        }

    }

    /**
     * LEBlueToothConnector calls this when a link ends or is closed, so listeners do not carry
     * over to the next link.
     */
    public void unregisterAll() {
        OnConnectionStateChanges.unregisterAll();
        OnServicesDiscovereds.unregisterAll();
        OnCharacteristicReads.unregisterAll();
        OnCharacteristicChangeds.unregisterAll();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Passes state changes through unchanged; LEBlueToothConnector's subclass does its own
        // bookkeeping around this call.
        OnConnectionStateChanges.notifyObservers(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        OnServicesDiscovereds.notifyObservers(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Null or empty values notify no one, so a read observer is not told of a read that
        // returned no bytes, whatever its status.
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            String result = HexTransformUtils.bytesToString(characteristic.getValue());
            Log.i(getClass().getSimpleName() + "----read", result);
            OnCharacteristicReads.notifyObservers(gatt, result, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // Notifications carrying no bytes are dropped before conversion.
        if (data != null && data.length > 0) {
            String result = HexTransformUtils.bytesToString(characteristic.getValue());
            OnCharacteristicChangeds.notifyObservers(gatt, result);
        }
    }

    public interface OnConnectionStateChange {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServicesDiscovered {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    /**
     * value is the characteristic's bytes as converted by HexTransformUtils.bytesToString.
     */
    public interface OnCharacteristicRead {
        void onCharacteristicRead(BluetoothGatt gatt, String value, int status);
    }

    public interface OnCharacteristicChanged {
        void onCharacteristicChanged(BluetoothGatt gatt, String value);
    }

    static class OnConnectionStateChangeObservers extends Observable<OnConnectionStateChange> {
        void notifyObservers(final BluetoothGatt gatt, final int status, final int newState) {
            synchronized (mObservers) {
                // Walks from the newest observer down while holding the list lock; going backwards
                // lets an observer unregister itself from inside its callback without the next one
                // being skipped, as the lock is reentrant for the same thread.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onConnectionStateChange(gatt, status, newState);
                }
            }
        }
    }

    static class OnServicesDiscoveredObservers extends Observable<OnServicesDiscovered> {
        void notifyObservers(final BluetoothGatt gatt, final int status) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onServicesDiscovered(gatt, status);
                }
            }
        }
    }

    private static class OnCharacteristicReadObservers extends Observable<OnCharacteristicRead> {
        void notifyObservers(final BluetoothGatt gatt, final String value, final int status) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onCharacteristicRead(gatt, value, status);
                }
            }
        }
    }

    static class OnCharacteristicChangedObservers extends Observable<OnCharacteristicChanged> {
        void notifyObservers(final BluetoothGatt gatt, final String value) {
            synchronized (mObservers) {
                // Unlike the other lists, this walks forward with an iterator in registration
                // order, so a callback must not add or remove observers of this list while it
                // runs.
                for (OnCharacteristicChanged observer : mObservers) {
                    observer.onCharacteristicChanged(gatt, value);
                }
            }
        }
    }

}
