package com.mitanix.g3.framework.rx.sample;

import android.text.TextUtils;

import com.mitanix.g3.framework.rx.NetSubscriber;

/**
 * Envelope of every backend answer: {"resCode":"200","resMsg":"..","response":{..}}.
 * resCode "200" means success; otherwise resMsg says what went wrong.
 */
public class ResponseYY<T> {

    public static final String CODE_OK = "200";

    public String resCode;
    public String resMsg;
    public T response;

    public T getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return TextUtils.equals(CODE_OK, resCode);
    }

    /**
     * Observer that reports success or a failure message. When the value is itself a ResponseYY,
     * a resCode other than "200" counts as failure with its resMsg.
     */
    public abstract static class BaseObserver<T> extends NetSubscriber<T> {

        @Override
        public void onNext(T t) {
            if (t instanceof ResponseYY && !((ResponseYY) t).isSuccess()) {
                ResponseYY r = (ResponseYY) t;
                onFailed(r.resMsg);
                return;
            }
            onSuccessful(t);
        }

        @Override
        protected void onError(String code, String msg) {
            onFailed(msg);
        }

        public abstract void onSuccessful(T t);

        public abstract void onFailed(String msg);
    }
}
