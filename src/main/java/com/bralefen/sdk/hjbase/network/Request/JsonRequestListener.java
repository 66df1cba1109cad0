package com.bralefen.sdk.hjbase.network.Request;

/**
 * Answer of a request whose whole reply (errno, errmsg, data) the listener reads itself.
 */
public interface JsonRequestListener extends ModelRequestListener<Object> {
}
