/*
 * Maps the answer of a silent sign-in request to a login result code for an optional listener.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * A sign-in without dialog: its end goes to the listener (if any) as 0 or 2005.
 */
class SilentLoginListener implements ModelRequestListener<AuthorBean> {
    final LoginListener listener;

    SilentLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(AuthorBean bean) {
        // With no listener the result is dropped.
        if (listener != null) {
            // An empty answer counts as refused, the same as a failed request.
            listener.onLoginResult(bean != null ? 0 : 2005);
        }
    }

    @Override
    public void onFailure(HttpError error, int httpCode, String response) {
        if (listener != null) {
            listener.onLoginResult(2005);
        }
    }
}
