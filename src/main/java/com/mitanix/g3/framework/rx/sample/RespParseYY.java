package com.mitanix.g3.framework.rx.sample;

import com.mitanix.g3.framework.rx.ResponseException;

import io.reactivex.functions.Function;

/**
 * Unwraps the envelope: a "200" answer gives its payload, any other code fails the stream with
 * a ResponseException carrying resCode and resMsg.
 */
public class RespParseYY<T> implements Function<ResponseYY<T>, T> {

    @Override
    public T apply(ResponseYY<T> responseYY) throws Exception {
        if (responseYY == null) {
            throw new ResponseException(NO_ANSWER, "服务器无响应");
        }
        if (!responseYY.isSuccess()) {
            throw new ResponseException(responseYY.resCode, responseYY.resMsg);
        }
        if (responseYY.response == null) {
            // Rx streams cannot carry null. The Retrofit converter fills an empty payload for
            // NullResp calls; any other call that answers "200" without data fails here.
            throw new ResponseException(NO_DATA, "服务器未返回数据");
        }
        return responseYY.response;
    }

    public static final String NO_ANSWER = "-5";
    public static final String NO_DATA = "-6";
}
