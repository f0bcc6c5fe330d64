/*
 * Wraps the shared Bluetooth LE connector in RxJava streams for connecting, writing and reading.
 * Every instance drives the one LEBlueToothConnector singleton, so close or release from any
 * presenter ends the link for all of them.
 */
package com.mitanix.g3.widget.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.onsubscribes.ConnectOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.DiscoverOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.ReadOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.WriteOnSubscribe;
import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class BaseBTPresenter {

    public int status = 0;

    public int mode = 0;
    public String mAddress;
    public boolean isNeedConnect = true;

    public BaseBTPresenter(String address) {
        this.mAddress = address;
        LogUtil.w(this, "ble_debug new adders:" + address);
    }

    public Observable<String> connect() {
        // Timeout sits before retry, so each of up to four connect attempts gets its own
        // TIMEOUT_BT_CONNECT; service discovery starts only after a connect emits, with its own
        // timeout and no retry.
        return Observable.create(new ConnectOnSubscribe(mAddress))
                .timeout(BTConfig.TIMEOUT_BT_CONNECT, TimeUnit.MILLISECONDS)
                .retry(3)
                .flatMap(s -> Observable.create(new DiscoverOnSubscribe())
                        .timeout(BTConfig.TIMEOUT_BT_DISCOVER, TimeUnit.MILLISECONDS))
                ;
    }

    public <T extends BaseBTReq> Observable<String> write(T data) {
        // Up to six attempts, each limited by TIMEOUT_BT_WRITE; a timed-out attempt reruns the
        // same WriteOnSubscribe, so the request may be sent more than once.
        return Observable.create(new WriteOnSubscribe<T>(data))
                .timeout(BTConfig.TIMEOUT_BT_WRITE, TimeUnit.MILLISECONDS)
                .retry(5);
    }

    public <T extends BaseBTResp> Observable<T> readLoop(Class<T> cls) {
        // The continuous read has no timeout, so it runs until its source ends or the subscriber
        // disposes; items are delivered on the main thread.
        return Observable.create(new ReadOnSubscribe<>(true, cls))
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public <T extends BaseBTResp> Observable<T> read(Class<T> cls) {
        // One-shot read with up to six attempts under TIMEOUT_BT_READ each; retries run upstream,
        // and only the results move to the main thread.
        return Observable.create(new ReadOnSubscribe<>(false, cls))
                .timeout(BTConfig.TIMEOUT_BT_READ, TimeUnit.MILLISECONDS)
                .retry(5)
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public void close() {
        LEBlueToothConnector.getInstance().close();
    }

    public void release() {
        LEBlueToothConnector.getInstance().release();
    }


    /**
     * Check the enabled status of Bluetooth
     */
    protected Observable<Boolean> checkEnableBT() {
        return Observable.create(emitter -> {
            // When Bluetooth is off, the system enable prompt is started and the stream fails at
            // once instead of waiting for the user's answer; NEW_TASK is needed because the start
            // uses the application context.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                final Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                btIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                G3Application.getContext().startActivity(btIntent);
                emitter.onError(new RuntimeException("请先打开蓝牙"));
            } else {
                emitter.onNext(true);
            }
            emitter.onComplete();
        });
    }

}
