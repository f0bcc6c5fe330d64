/*
 * Emits the device address once the shared LEBlueToothConnector holds a connected GATT link to
 * that device. If such a link already exists it returns at once; otherwise it closes any other
 * link, calls connect and waits on the connector's callback for the next state change. The
 * observer is removed through Unregister when the emitter terminates or is disposed.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Connects the GATT link to the device at the address and emits the address once connected.
 * An existing link to the same device is reused; a stale one is closed first.
 */
public class ConnectOnSubscribe implements ObservableOnSubscribe<String> {

    private final String mAddress;

    public ConnectOnSubscribe(String address) {
        this.mAddress = address;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        if (TextUtils.isEmpty(mAddress)) {
            emitter.onError(new IllegalStateException("请先选择蓝牙设备"));
            return;
        }
        final LEBlueToothConnector connector = LEBlueToothConnector.getInstance();
        BluetoothGatt current = connector.getBluetoothGatt();
        // The address match ignores case, so "aa:bb" and "AA:BB" count as the same device. All
        // four conditions must hold; otherwise a new connection is made.
        if (connector.isConnected() && current != null && current.getDevice() != null
                && mAddress.equalsIgnoreCase(current.getDevice().getAddress())) {
            emitter.onNext(mAddress);
            emitter.onComplete();
            return;
        }
        // Any other or dead link is closed before connecting, so the connector never holds two
        // links.
        if (current != null) {
            connector.close();
        }
        connector.connect(mAddress);
        // The callback is read only after connect; if it is null there is nothing to listen on,
        // and the stream fails right away.
        final PartBluetoothGattCallback callback = connector.getGattCallback();
        if (callback == null) {
            emitter.onError(new DisConnectException("设备连接失败"));
            return;
        }
        final PartBluetoothGattCallback.OnConnectionStateChange observer = new PartBluetoothGattCallback.OnConnectionStateChange() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Events that arrive after dispose are ignored, because the observer is only
                // removed later, on another thread.
                if (emitter.isDisposed()) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    emitter.onNext(mAddress);
                    emitter.onComplete();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // tryOnError does nothing once the emitter has been disposed, so a late
                    // disconnect cannot raise an error that nobody receives.
                    emitter.tryOnError(new DisConnectException("设备连接失败"));
                }
            }
        };
        callback.registerOnConnectionStateChange(observer);
        // Removal is deferred because cancellation can run from inside the callback's own
        // notification loop.
        emitter.setCancellable(() -> Unregister.later(() -> callback.unregisterOnConnectionStateChange(observer)));
    }
}
