/*
 * Connects to the saved Bluetooth device and brings it to a fixed starting state. After reading
 * the sync response and confirming, it stops output if status is 1. Unlike the other presenters,
 * it drives mode from 1 to 0. The mode and status fields are updated only after the matching write
 * emits.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.bluetooth.BaseBTPresenter;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ConfirmBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.ModeBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.OutputBTReq;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.SyncBTResp;

import io.reactivex.Observable;

public class KegelBTPresenter extends BaseBTPresenter{

    public KegelBTPresenter(){
        super(SysSharePres.getInstance().getString("bluetooth_address"));
    }

    public Observable<?> init(){
        // The address is read again on each init, so a newly saved device is picked up.
        mAddress= SysSharePres.getInstance().getString("bluetooth_address");
        if(isNeedConnect) {
            return connect()
                    .flatMap(s -> initSync())
                    .doOnError(throwable -> close())
                    .compose(RetrofitUtil.applySchedulers());
        }else{
            return sync()
                    .compose(RetrofitUtil.applySchedulers());
        }
    }

    private Observable<String> initSync(){
        return read(SyncBTResp.class)
                .flatMap(syncBTResp -> {
                    mode=syncBTResp.mode;
                    status=syncBTResp.statue;
                    return getConfirm();
                }).flatMap(s -> sync());
    }

    private Observable<String> sync(){
        // Only the needed commands are sent. For example, status 1 and mode 1 sends stop and then
        // the mode write, ending with status 0 and mode 0.
        return (1 == status ? getStop() : Observable.just(""))
                .flatMap(s -> ( 1==mode? getModeChange(): Observable.just("")));
    }

    /**
     * 配置模式：模式转为检测
     */
    private Observable<String> getModeChange(){
        // Despite the name, this write leaves mode at 0, the value sync expects here.
        return write(new ModeBTReq().setMode("55 04 03 00 F8")).doOnNext(s -> mode=0);
    }

    /**
     * 配置确认
     */
    private  Observable<String> getConfirm(){
        return write(new ConfirmBTReq());
    }

    /**
     * 配置输出停止
     */
    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction("55 04 04 00 F7")).doOnNext(s -> status=0);
    }

}
