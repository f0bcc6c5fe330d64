/*
 * Extends a network subscriber with a loading dialog tied to the Activity found behind the given
 * context. onSubscribe may open the dialog. onNext, onComplete and both onError variants close it,
 * before or after handing over to NetSubscriber. The dialog is created on the first showDialog and
 * reused for later shows by the same subscriber.
 */
package com.mitanix.g3.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * {@link NetSubscriber} that shows a loading dialog over the calling screen while the request
 * runs. With {@code autoShow} (the default when a context is given) the dialog opens on
 * subscribe; otherwise the subclass calls {@link #showDialog()} itself. The dialog closes on the
 * first result, on completion and on any error. Without a context no dialog is shown.
 */
public abstract class NetSubscriberProgress<T> extends NetSubscriber<T> {

    /**
     * Null when no context was given or when none of its wrapper layers is an Activity; both
     * dialog methods then do nothing.
     */
    private final Activity mActivity;
    private final boolean mAutoShow;
    private LoadingDialog mDialog;

    public NetSubscriberProgress() {
        this(null, false);
    }

    public NetSubscriberProgress(Context context) {
        this(context, true);
    }

    public NetSubscriberProgress(Context context, boolean autoShow) {
        this.mActivity = findActivity(context);
        this.mAutoShow = autoShow;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; for example, a
        // ContextThemeWrapper around an Activity returns that Activity. A chain that ends without
        // an Activity returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mAutoShow) {
            showDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // The first value already closes the dialog, so for a stream with several values it stays
        // closed for the rest of the stream.
        dismissDialog();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before delegating, so it is gone by the time the superclass handles
        // the error.
        dismissDialog();
        super.onError(e);
    }

    @Override
    protected void onError(String code, String msg) {
        dismissDialog();
        super.onError(code, msg);
    }

    /**
     * Opens the loading dialog unless it is open already or the screen is going away.
     */
    public void showDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new LoadingDialog(mActivity);
            mDialog.setMessage("正在加载中...");
            // Not cancelable, so the back key cannot close it; only the stream events or
            // dismissDialog close it.
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        // Dismissing is skipped once the Activity is destroyed, because its window is gone.
        // mActivity is non-null here: mDialog is only created after the null check in showDialog.
        if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
