/*
 * Unchecked, so it can be thrown from stream callbacks without a throws clause; it carries only a
 * message.
 */
package com.mitanix.g3.widget.bluetooth.subscribers;

/**
 * The device dropped the link without the app asking for it; posted on the EventBus and also
 * used as the error of a running device stream.
 */
public class DisConnectException extends RuntimeException {

    public DisConnectException(String message) {
        super(message);
    }
}
