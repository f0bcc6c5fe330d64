package com.mitanix.g3.framework.rx;

/**
 * A failure reported by the server (a resCode other than "200") or raised by the app with such a
 * code. The message is the text to show the user.
 */
public class ResponseException extends RuntimeException {

    public String retCode;

    public ResponseException(String code, String msg) {
        super(msg);
        this.retCode = code;
    }
}
