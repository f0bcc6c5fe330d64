/*
 * Base observer that keeps the subscription from onSubscribe so dispose can cancel it; terminal
 * events log errors and forget it.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import com.mitanix.g3.framework.util.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for device writes where only the result matters: subclasses handle onNext, errors are
 * logged (subclasses add their own handling and call super), and the subscription can be
 * cancelled through {@link #dispose()}.
 */
public abstract class NextSubscriber<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so dispose can cancel the stream later.
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(this, "NextSubscriber onError: " + e.getMessage());
        // The stream has ended, so there is nothing left to cancel.
        disposable = null;
    }

    @Override
    public void onComplete() {
        disposable = null;
    }

    public void dispose() {
        // Does nothing if called before subscribing, after the stream ended or a second time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
