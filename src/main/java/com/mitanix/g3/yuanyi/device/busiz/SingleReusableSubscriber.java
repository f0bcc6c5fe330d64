/*
 * An RxJava Observer that can show a spinner while a device connection is pending and hides it on
 * any onNext, onError or onComplete. showDialog(Context) must run once to supply a context before
 * any dialog exists. A user cancel is routed through onComplete.
 */
package com.mitanix.g3.yuanyi.device.busiz;

import android.content.Context;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public   class SingleReusableSubscriber<T> implements Observer<T> {

    private Disposable disposable;

    public SingleReusableSubscriber() {
    }

    private Context context;
    private KProgressHUD pd;
    private boolean cancel = true;
    /**
     * Only alters a dialog that already exists.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        if(pd!=null){
            pd.setCancellable(cancel);
        }
    }
    /**
     * Creates the dialog only once. Its cancel listener closes the dialog via onComplete without
     * disposing the subscription.
     */
    private void initProgressDialog() {
        if(pd==null && context!=null) {
            pd = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("设备连接中...")
                    .setCancellable(dialog -> onCancelProgress());
        }
    }

    private void onCancelProgress() {
        LogUtil.d(this,"onCancelProgress");
        onComplete();
    }

    protected void showDialog(Context context) {
        this.context=context;
        initProgressDialog();
        showDialog();
    }

    protected void showDialog() {
        if(pd!=null && context!=null&& !pd.isShowing()) {
            pd.show();
        }
    }
    protected void dismissProgressDialog() {
        if(pd!=null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable=d;
    }

    /**
     * Relies on onSubscribe having stored the Disposable first.
     */
    public void dispose(){
        disposable.dispose();
    }

    @Override
    public void onNext(T t) {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
