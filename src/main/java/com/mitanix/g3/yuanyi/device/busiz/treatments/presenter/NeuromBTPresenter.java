/*
 * Runs a treatment over Bluetooth using the TreatmentsItem passed to init. init connects if
 * needed, reads the device's mode and status, confirms, and then runs sync. sync stops output if
 * status is 1 and moves mode from 0 to 1. startOutput writes the item's wave and then starts
 * output. switch2StimulationMode uses a given wave and current instead. The mode and status fields
 * change only after their write emits, and each step is chained with flatMap so commands go out in
 * order.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.BaseBTPresenter;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ConfirmBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ElectricBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ModeBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.OutputBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.SyncBTResp;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.WaveBTReq;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NeuromBTPresenter extends BaseBTPresenter {

    /**
     * This is set by init and must be set before startOutput is called.
     */
    TreatmentsItem treatmentsItem;

    public NeuromBTPresenter() {
        super(SysSharePres.getInstance().getString("bluetooth_address"));
    }

    public Observable<?> init(TreatmentsItem item) {
        treatmentsItem = item;
        // The address is read again on each init, so a newly saved device is used.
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
                    mode = syncBTResp.mode;
                    status = syncBTResp.statue;
                    return getConfirm();
                }).flatMap(s -> sync());
    }

    private Observable<String> sync() {
        // Steps already satisfied are skipped. For example, status 0 and mode 1 sends no commands.
        return (1 == status ? getStop() : Observable.just(""))
                .flatMap(s -> (0 == mode ? getModeChange() : Observable.just("")));
    }

    /**
     * 配置确认
     */
    private Observable<String> getConfirm() {
        return write(new ConfirmBTReq());
    }

    /**
     * 配置输出停止
     */
    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction("55 04 04 00 F7")).doOnNext(s -> status = 0);
    }


    /**
     * 配置模式：模式转为刺激
     */
    private Observable<String> getModeChange() {
        return write(new ModeBTReq().setMode("55 04 03 01 F7")).doOnNext(s -> mode = 1);
    }


    /**
     * 设置输出的波形
     */
    private Observable<String> getWaveSet() {
        // The wave comes from the item given to init.
        return getWave(treatmentsItem.getWaveBtReq());
    }

    /**
     * 刺激模式输出开始
     */
    private Observable<String> getStart() {
        return write(new OutputBTReq().setAction("55 04 04 01 F6")).doOnNext(s -> status = 1);
    }

    /**
     * 开始
     */
    public Observable<String> startOutput() {
        // startOutput sends the wave and then starts output. It does not check mode or status
        // first, so it relies on init's sync having run.
        return getWaveSet()
                .flatMap(s -> getStart())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 设置输出的波形
     */
    private Observable<String> getWave(WaveBTReq waveBTReq) {
        LogUtil.i(this, "waveBTReq:" + waveBTReq.toString());
        return write(waveBTReq);
    }


    /**
     * 停止输出并转为刺激模式，设置波形，开始输出，设置电流
     */
    public Observable<String> switch2StimulationMode(WaveBTReq waveBTReq, int currentValue) {
        Observable<String> wave = getWave(waveBTReq);
        Observable<String> start = getStart();
        Observable<String> eleValue = write(new ElectricBTReq().setEleValue(currentValue));
        // The order is: make sure output is stopped and mode is 1, set the wave, start output,
        // then set the current.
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
        // Both choices use the field values at the moment this method is called, not when the
        // chain is subscribed.
        Observable<String> stop = 1 == status ? getStop() : Observable.just("");
        Observable<String> get = 0 == mode ? getModeChange() : Observable.just("");
        return stop.flatMap(s -> get);
    }

    /**
     * 停止输出
     */
    public Observable<String> stopOutput() {
        // Unlike the close and release variants, this always sends stop, whatever the current
        // status.
        return getStop()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 改变电流
     */
    public Observable<Integer> setElectricValue(int aimEle) {
        // Emits the value that was requested rather than the write's reply, so the caller learns
        // which current was applied.
        return write(new ElectricBTReq().setEleValue(aimEle))
                .map(s -> aimEle)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 停止输出直接关闭蓝牙
     */
    public Observable<String> stopOutputAndClose() {
        // Any status other than 0 triggers stop here. For example, a status of 2 still sends it.
        // doFinally closes the link on completion, error or disposal.
        return (0 == status ? Observable.just("") : getStop())
                .doFinally(() -> close())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 停止输出直接释放蓝牙
     */
    public Observable<String> stopOutputAndRelease() {
        // This matches stopOutputAndClose, except it ends with release.
        return (0 == status ? Observable.just("") : getStop())
                .doFinally(() -> release())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
