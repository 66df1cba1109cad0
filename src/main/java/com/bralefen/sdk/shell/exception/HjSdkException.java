package com.bralefen.sdk.shell.exception;

/**
 * An SDK call that cannot be made as asked.
 */
public class HjSdkException extends Exception {
    public HjSdkException(String message) {
        super(message);
    }
}
