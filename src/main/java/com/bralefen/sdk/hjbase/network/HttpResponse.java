package com.bralefen.sdk.hjbase.network;

/**
 * A reply of the SDK's server: errno (SUC is 0), errmsg and data as the request's model.
 */
public class HttpResponse<T> {
    public static final int SUC = 0;
    /** Not enough balance to pay. */
    public static final int ERROR_BALANCE = 1317;
    public int errno;
    public String errmsg;
    public T data;

    @Override
    public String toString() {
        return "{errno=" + errno + ", errmsg=" + errmsg + ", data=" + data + "}";
    }
}
