/*
 * Checked exception for TLV encoding or decoding failures, built from either a message or an
 * underlying cause.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * TLV 编解码失败
 */
public class TLVException extends Exception {

    public TLVException(String message) {
        super(message);
    }

    public TLVException(Throwable cause) {
        super(cause);
    }
}
