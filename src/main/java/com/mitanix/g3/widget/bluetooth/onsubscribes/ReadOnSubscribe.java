/*
 * Turns the connector callback's characteristic-changed events into a stream of parsed responses.
 * Each notified value goes to BaseBTResp.create with the wanted class; null results are dropped,
 * the rest are emitted, and without loop the first one completes the stream. Frames that arrive
 * before subscribe registers the observer never reach this stream.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Listens to the frames the device notifies and emits those that parse as T. With loop the
 * stream runs until disposed; otherwise it completes after the first T. Frames of other types
 * are skipped.
 */
public class ReadOnSubscribe<T extends BaseBTResp> implements ObservableOnSubscribe<T> {

    private final boolean mLoop;
    private final Class<T> mCls;

    public ReadOnSubscribe(boolean loop, Class<T> cls) {
        this.mLoop = loop;
        this.mCls = cls;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        final PartBluetoothGattCallback callback = LEBlueToothConnector.getInstance().getGattCallback();
        if (callback == null) {
            emitter.onError(new DisConnectException("设备未连接"));
            return;
        }
        final PartBluetoothGattCallback.OnCharacteristicChanged observer = new PartBluetoothGattCallback.OnCharacteristicChanged() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, String value) {
                if (emitter.isDisposed()) {
                    return;
                }
                // A null result skips the frame without an error, so the stream keeps waiting for
                // one that parses as T.
                T resp = BaseBTResp.create(mCls, value);
                if (resp == null) {
                    return;
                }
                emitter.onNext(resp);
                if (!mLoop) {
                    // onComplete disposes the emitter, which starts the deferred removal; until
                    // that removal runs, later frames stop at the isDisposed check.
                    emitter.onComplete();
                }
            }
        };
        callback.registerOnCharacteristicChanged(observer);
        // The removal goes through Unregister because completion happens inside the callback's own
        // notification loop.
        emitter.setCancellable(() -> Unregister.later(() -> callback.unregisterOnCharacteristicChanged(observer)));
    }
}
