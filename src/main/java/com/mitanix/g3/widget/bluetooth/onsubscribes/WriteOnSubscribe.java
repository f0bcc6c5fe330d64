/*
 * Writes one encoded request through the connector's write characteristic. subscribe takes the
 * frame text, used for logging and emission, and the bytes to send. tryWrite then sets the bytes
 * and asks the stack to write. If the stack refuses, tryWrite schedules itself again on the io
 * scheduler and keeps the pending retry as the emitter's disposable, so disposing the stream stops
 * the loop.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes one request frame to the device's write characteristic and emits the frame text once
 * the stack accepted it. While another GATT operation is still running the write is tried again
 * every {@link #BUSY_DELAY_MS} ms (the caller's timeout bounds the wait).
 */
public class WriteOnSubscribe<T extends BaseBTReq> implements ObservableOnSubscribe<String> {

    static final long BUSY_DELAY_MS = 50;

    private final T mReq;

    public WriteOnSubscribe(T req) {
        this.mReq = req;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        // A null frame text fails the stream before anything is sent; the bytes are taken
        // separately from getBytesForWriting.
        final String frame = mReq.getDataForWriting();
        if (frame == null) {
            emitter.onError(new IllegalArgumentException("empty frame: " + mReq.getClass().getSimpleName()));
            return;
        }
        tryWrite(emitter, frame, mReq.getBytesForWriting());
    }

    private void tryWrite(final ObservableEmitter<String> emitter, final String frame, final byte[] bytes) {
        // Checked on every attempt, so a disposed stream stops retrying.
        if (emitter.isDisposed()) {
            return;
        }
        LEBlueToothConnector connector = LEBlueToothConnector.getInstance();
        BluetoothGatt gatt = connector.getBluetoothGatt();
        BluetoothGattCharacteristic characteristic = connector.getWriteCharacteristic();
        // Connector state is read again on every attempt, so a link that closes during retries
        // ends the stream with DisConnectException.
        if (gatt == null || characteristic == null) {
            emitter.tryOnError(new DisConnectException("设备未连接"));
            return;
        }
        characteristic.setValue(bytes);
        // true means the stack queued the write, not that the device received it; the frame is
        // emitted at that point.
        if (gatt.writeCharacteristic(characteristic)) {
            LogUtil.i(this, "ble write " + frame);
            emitter.onNext(frame);
            emitter.onComplete();
        } else {
            // Retries every 50 ms with no limit on the number of attempts; for example, a 200 ms
            // busy period costs about four extra attempts. Only disposal or a lost link ends the
            // loop.
            Disposable retry = Schedulers.io().scheduleDirect(() -> tryWrite(emitter, frame, bytes),
                    BUSY_DELAY_MS, TimeUnit.MILLISECONDS);
            // Replaces the previous retry's disposable, so dispose cancels whichever retry is
            // currently pending.
            emitter.setDisposable(retry);
        }
    }
}
