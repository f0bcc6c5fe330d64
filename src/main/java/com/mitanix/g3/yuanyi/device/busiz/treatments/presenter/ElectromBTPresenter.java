/*
 * Drives the Bluetooth device through the inherited write, read and readLoop calls. It keeps the
 * inherited mode and status fields in step with each command. init connects when needed, reads a
 * sync response to seed mode and status, confirms, and then runs sync. sync stops output if status
 * is 1 and moves mode from 0 to 1. Every multi-step operation chains its writes with flatMap, so
 * each command is sent only after the previous one has emitted.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.BaseBTPresenter;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ConfirmBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ElectricBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ModeBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.OutputBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.SyncBTResp;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.WaveBTReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ElectromBTPresenter extends BaseBTPresenter {

    public ElectromBTPresenter() {
        super(SysSharePres.getInstance().getString("bluetooth_address"));
    }

    public Observable<String> init() {
        // The saved address is read again on every init, so a newly stored device address is used
        // without building a new presenter.
        mAddress = SysSharePres.getInstance().getString("bluetooth_address");
        if (isNeedConnect) {
            return connect()
                    .flatMap(s -> initSync())
                    .doOnError(throwable -> close())
                    .compose(RetrofitUtil.applySchedulers());
        } else {
            return sync()
                    .compose(RetrofitUtil.applySchedulers());
        }
    }

    private Observable<String> initSync() {
        return read(SyncBTResp.class)
                .flatMap(syncBTResp -> {
                    // The device's reported mode and status replace the local values before the
                    // confirm write, so sync can decide which commands it still needs.
                    mode = syncBTResp.mode;
                    status = syncBTResp.statue;
                    return getConfirm();
                }).flatMap(s -> sync());
    }

    /**
     * 进页面时同步设备状态：将输出状态关闭，模式切换到刺激模式
     */
    private Observable<String> sync() {
        // Each step is skipped when already satisfied. For example, status 1 and mode 0 sends stop
        // and then the mode change, while status 0 and mode 1 sends nothing and emits empty
        // strings.
        return (1 == status ? getStop() : Observable.just(""))
                .flatMap(s -> (0 == mode ? getModeChange() : Observable.just("")));
    }


    /**
     * 配置模式：模式转为刺激
     */
    private Observable<String> getModeChange() {
        // mode is updated only after the write emits, so a failed write leaves the old value.
        return write(new ModeBTReq().setMode("55 04 03 01 F7")).doOnNext(s -> mode = 1);
    }


    /**
     * 配置模式：模式转为检测
     */
    private Observable<String> getModeDet() {
        return write(new ModeBTReq().setMode("55 04 03 00 F8")).doOnNext(s -> mode = 0);
    }


    /**
     * 配置输出停止
     */
    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction("55 04 04 00 F7")).doOnNext(s -> status = 0);
    }


    /**
     * 刺激模式输出开始
     */
    private Observable<String> getStart() {
        return write(new OutputBTReq().setAction("55 04 04 01 F6")).doOnNext(s -> status = 1);
    }


    /**
     * 配置确认
     */
    private Observable<String> getConfirm() {
        return write(new ConfirmBTReq());
    }


    /**
     * 设置输出的波形
     */
    private Observable<String> getWave(WaveBTReq waveBTReq) {
        LogUtil.i(this, "waveBTReq:" + waveBTReq.toString());
        return write(waveBTReq);
    }

    /**
     * 输出停止，模式改为检测模式，循环读取实时检测值
     */
    public Observable<BatteryOrMyoelectricBTResp> switch2DetectionMode() {
        // The order is fixed: stop output, switch mode to 0, then start the continuous read. The
        // read loop begins only after both writes have emitted.
        return getStop()
                .flatMap(s -> getModeDet())
                .flatMap(electricDetectionBluetoothResp -> {
                    return this.readLoop(BatteryOrMyoelectricBTResp.class);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 停止输出并转为刺激模式，设置波形，开始输出，设置电流
     */
    public Observable<String> switch2StimulationMode(WaveBTReq waveBTReq, int currentValue) {
        // The Observables are built here, before the chain runs. initBeforWave also decides from
        // the status and mode values at call time, not at subscription.
        Observable<String> wave = getWave(waveBTReq);
        Observable<String> start = getStart();
        Observable<String> eleValue = write(new ElectricBTReq().setEleValue(currentValue));
        // The wave is set only once output is stopped and mode is 1. Output then starts, and the
        // current is set last.
        return initBeforWave()
                .flatMap(s -> wave)
                .flatMap(s -> start)
                .flatMap(s -> eleValue)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 配置波形之前需要保证输出已停止且处于刺激模式下
     */
    private Observable<String> initBeforWave() {
        // Stop is added only when status is 1, and the mode change only when mode is 0, so an
        // already prepared device gets no extra commands.
        Observable<String> stop = 1 == status ? getStop() : Observable.just("");
        Observable<String> get = 0 == mode ? getModeChange() : Observable.just("");
        return stop.flatMap(s -> get);
    }


    /**
     * 改变电流
     */
    public Observable<String> setEleValue(int value) {
        return write(new ElectricBTReq().setEleValue(value)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 停止输出
     * 断开蓝牙
     */
    public Observable<String> stopOutputAndClose() {
        // Stop is sent only if status is 1. doFinally closes the link after completion, error or
        // disposal alike.
        return (1 == status ? getStop() : Observable.just(""))
                .doFinally(() -> close()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 停止输出
     * 释放蓝牙
     */
    public Observable<String> stopOutputAndRelease() {
        // This is the same as stopOutputAndClose, except it ends with release instead of close.
        return (1 == status ? getStop() : Observable.just(""))
                .doFinally(() -> release()).observeOn(AndroidSchedulers.mainThread());
    }
}
