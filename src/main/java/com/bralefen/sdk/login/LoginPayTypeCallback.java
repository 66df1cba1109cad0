package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjpay.utils.PayHelper;

/**
 * The pay types the signed-in user may use, asked for after the sign-in; only logged.
 */
class LoginPayTypeCallback implements PayHelper.PayTypeCallback {
    final LoginDialog dialog;

    LoginPayTypeCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayTypes(String[] types) {
        LogUtils.d("LoginDialog", "pay types:", types.length);
    }
}
