package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

/**
 * Answer of a ModelRequest: the reply's data as T, or why it failed.
 */
public interface ModelRequestListener<T> {
    void onResponse(T model);

    void onFailure(HttpError error, int httpCode, String response);
}
