package com.bralefen.sdk.hjbase.network;

/**
 * Why an SDK request failed: no answer from the server, or an answer with an error number.
 */
public class HttpError {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_OTHER = 2;
    private final String message;

    public HttpError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
