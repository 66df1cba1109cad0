package com.bralefen.sdk.shell.exception;

/**
 * A call of the SDK that could not be made, or a sign-in that failed.
 */
public class HjSdkException extends Exception {
    public HjSdkException(String message) {
        super(message);
    }
}
