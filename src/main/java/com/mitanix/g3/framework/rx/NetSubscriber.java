/*
 * Base observer for backend calls: subclasses implement onNext, and onError(Throwable) sorts each
 * failure into a code and a user message before calling the two-argument onError, which by default
 * logs and toasts. onSubscribe and onComplete do nothing.
 */
package com.mitanix.g3.framework.rx;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.mitanix.g3.framework.util.log.LogUtil;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for network calls. Subclasses handle onNext; every failure is turned into a code and a
 * message and passed to {@link #onError(String, String)}, which by default shows the message.
 * A server failure keeps the server's resCode and resMsg.
 */
public abstract class NetSubscriber<T> implements Observer<T> {

    /** Code of failures where the server could not be reached. */
    public static final String CODE_NETWORK = "-1";
    /** Code of an HTTP error status; the status itself is in the message log. */
    public static final String CODE_HTTP = "-2";
    /** Code of an answer that could not be read. */
    public static final String CODE_PARSE = "-3";
    /** Code of any other failure. */
    public static final String CODE_UNKNOWN = "-4";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(this, e);
        // Checked in this order: a ResponseException passes its own retCode and message; an HTTP
        // error status goes out with its number in the message, so 500 gives 服务器异常(500)，请稍后再试; I/O
        // failures such as timeouts or no connection count as network errors; Gson parse failures
        // count as unreadable data.
        if (e instanceof ResponseException) {
            ResponseException re = (ResponseException) e;
            onError(re.retCode, re.getMessage());
        } else if (e instanceof HttpException) {
            onError(CODE_HTTP, "服务器异常(" + ((HttpException) e).code() + ")，请稍后再试");
        } else if (e instanceof IOException) {
            onError(CODE_NETWORK, "网络连接失败，请检查网络");
        } else if (e instanceof JsonParseException) {
            onError(CODE_PARSE, "数据解析错误");
        } else {
            // Anything else shows its own message, or a generic one when it has none.
            onError(CODE_UNKNOWN, e.getMessage() == null ? "请求失败" : e.getMessage());
        }
    }

    /**
     * Called once per failure with its code and the message for the user. The default shows the
     * message as a toast.
     */
    protected void onError(String code, String msg) {
        LogUtil.w(this, "onError code=" + code + " msg=" + msg);
        // An override that skips super shows no toast, and a null or empty message never shows
        // one.
        if (msg != null && msg.length() > 0) {
            ToastUtils.showShort(msg);
        }
    }
}
