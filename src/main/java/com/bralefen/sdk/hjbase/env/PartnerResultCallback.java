package com.bralefen.sdk.hjbase.env;

/**
 * Answer of an SDK call made by the partner app.
 */
public interface PartnerResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int errno, String errMsg);
}
