package com.bralefen.sdk.hjbase.network;

/**
 * Why an SDK request failed: no answer from the server, or an answer with an error number.
 */
public class HttpError {
    /** A reply the request could not use. */
    public static final HttpError ERROR_OTHER = new HttpError("other");
    private final String message;

    public HttpError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
