/*
 * Runs service discovery on the connector's current GATT link and sets up the connector for data
 * exchange once the results arrive. subscribe registers a discovery observer before starting
 * discovery. The observer calls bind, which scans the services in order and writes the chosen
 * service and its write characteristic into the connector before switching notifications on.
 * Without a gatt or a callback in the connector, the stream fails at once.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import java.util.List;
import java.util.UUID;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Discovers the services of the connected device, picks the data service (the first one
 * offering a writable and a notifying characteristic), stores it and its write characteristic
 * in the connector and switches notifications on. Emits the service uuid.
 */
public class DiscoverOnSubscribe implements ObservableOnSubscribe<String> {

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        final LEBlueToothConnector connector = LEBlueToothConnector.getInstance();
        final BluetoothGatt gatt = connector.getBluetoothGatt();
        final PartBluetoothGattCallback callback = connector.getGattCallback();
        // Both are needed: the gatt to start discovery and the callback to hear its result.
        if (gatt == null || callback == null) {
            emitter.onError(new DisConnectException("设备未连接"));
            return;
        }
        final PartBluetoothGattCallback.OnServicesDiscovered observer = new PartBluetoothGattCallback.OnServicesDiscovered() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (emitter.isDisposed()) {
                    return;
                }
                // A status other than success fails the stream and carries the code in the
                // message; for example, status 5 gives a message ending in "(5)".
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    emitter.tryOnError(new IllegalStateException("设备服务获取失败(" + status + ")"));
                    return;
                }
                // bind works on the gatt handed to the callback, which holds the discovered
                // service list.
                String uuid = bind(connector, g);
                if (uuid == null) {
                    emitter.tryOnError(new IllegalStateException("设备不支持"));
                } else {
                    emitter.onNext(uuid);
                    emitter.onComplete();
                }
            }
        };
        // The observer is registered before discoverServices is called, so even a result that
        // comes back at once finds it.
        callback.registerOnServicesDiscovered(observer);
        emitter.setCancellable(() -> Unregister.later(() -> callback.unregisterOnServicesDiscovered(observer)));
        // false means discovery never started and no callback will follow, so the stream fails
        // here instead of waiting forever.
        if (!gatt.discoverServices()) {
            emitter.tryOnError(new IllegalStateException("设备服务获取失败"));
        }
    }

    /**
     * @return the uuid of the chosen service, or null when no service fits
     */
    private static String bind(LEBlueToothConnector connector, BluetoothGatt gatt) {
        // A null list is treated like an empty one: no service fits.
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            return null;
        }
        // Services are tried in list order, and the first one with both kinds of characteristic
        // wins; later services are never examined.
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                // Within a service, the first writable characteristic (with or without response)
                // and the first notifying or indicating one are kept. They may be the same
                // characteristic; for example, one with WRITE | NOTIFY fills both slots.
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = c;
                }
                if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = c;
                }
            }
            if (write != null && notify != null) {
                // The connector is updated before notifications are switched on, so writers find
                // the characteristic as soon as the uuid is emitted.
                connector.setBluetoothGattService(service);
                connector.setWriteCharacteristic(write);
                enableNotification(gatt, notify);
                return service.getUuid().toString();
            }
        }
        return null;
    }

    private static void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic notify) {
        gatt.setCharacteristicNotification(notify, true);
        // Without the client configuration descriptor, only the local switch is set and nothing is
        // written to the device.
        BluetoothGattDescriptor descriptor = notify.getDescriptor(UUID.fromString(BTConfig.UUID_CCCD));
        if (descriptor != null) {
            // Indication is chosen only when the characteristic cannot notify; a characteristic
            // that offers both gets notifications.
            boolean indicate = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The descriptor write is asynchronous and bind returns right after starting it, so
            // the uuid can be emitted before the device has confirmed the write.
            gatt.writeDescriptor(descriptor);
        }
    }
}
