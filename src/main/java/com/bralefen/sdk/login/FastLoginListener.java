/*
 * Receives the result of the fast-login request from LoginDialog. It has the same success path as
 * activation. On failure it only logs, reports 2005, shows the toast and dismisses, with no
 * partner callback.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

class FastLoginListener implements ModelRequestListener {
    final LoginDialog dialog;

    FastLoginListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object dataObj) {
        // A null or missing AuthorBean triggers nothing, so the dialog stays as it is; a
        // non-AuthorBean response throws ClassCastException.
        onAuthorResponse((AuthorBean)dataObj);
    }

    public void onAuthorResponse(AuthorBean bean) {
        if (bean != null) {
            dialog.onLoginSuccess();
        }
    }

    @Override
    public void onFailure(HttpError errors, int errno, String msg) {
        LogUtils.f("LoginDialog", "fastLogin:onFailure:msg:" + msg + "_errno:" + errno);
        dialog.listener.onLoginResult(2005);
        dialog.showFailedToast(2005);
        dialog.dismissSafely();
    }
}
