package com.bralefen.sdk.user.login;

/**
 * The end of a sign-in asked for by an SDK screen.
 */
public interface LoginCallback {
    void onLoginSuccess(int from, String sn, String token, long expires, long uid);

    void onLoginFail(int errorno);
}
