/*
 * Receives the result of the activation request that LoginDialog sends. A non-null AuthorBean
 * counts as success. On failure it logs, tells the partner callback for two specific error
 * numbers, reports 2005 to the dialog's listener, shows the failure toast and dismisses the
 * dialog.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserManager;

class ActiveLoginListener implements ModelRequestListener {
    final LoginDialog dialog;

    ActiveLoginListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object dataObj) {
        // Assumes the response model is an AuthorBean, so any other type throws
        // ClassCastException; a null response is passed through and ignored.
        onAuthorResponse((AuthorBean)dataObj);
    }

    public void onAuthorResponse(AuthorBean bean) {
        if (bean != null) {
            dialog.onLoginSuccess();
        }
    }

    @Override
    public void onFailure(HttpError errors, int errno, String msg) {
        LogUtils.f("LoginDialog", "startLogin:active:onFailure:msg:" + msg + "_errno:" + errno);
        // Only these two error numbers reach the partner's failure callback.
        if (errno == 1501 || errno == 100011) {
            PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
            if(partnerLoginCallback != null) {
                // Relies on partner info being non-null, which activeLogin checks before it sends
                // the request.
                partnerLoginCallback.onPartnerLoginFail(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken);
            }
        }
        // Every failure reports 2005, whatever the errno.
        dialog.listener.onLoginResult(2005);
        dialog.showFailedToast(2005);
        dialog.dismissSafely();
    }
}
