package com.bralefen.sdk.user.login;

import android.content.Context;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.login.LoginListener;

/**
 * Makes sure a user is signed in before an SDK screen goes on: at once when one is, else by a
 * silent sign-in with the partner's account.
 */
public class LoginManager {

    public static void login(Context context, final LoginCallback callback) {
        if (UserUtils.isLogin()) {
            succeed(callback);
            return;
        }
        LoginDialog.silentLogin(new LoginListener() {
            @Override
            public void onLoginResult(int code) {
                if (code == 0) {
                    succeed(callback);
                } else {
                    callback.onLoginFail(code);
                }
            }
        });
    }

    static void succeed(LoginCallback callback) {
        String digits = UserUtils.getUserId().replaceAll("\\D", "");
        callback.onLoginSuccess(0, "", UserUtils.getUserToken(), 0, digits.isEmpty() ? 0 : Long.parseLong(digits));
    }
}
