package com.bralefen.sdk.login;

/**
 * The end of a sign-in: 0 signed in, 2001 no partner account, 2003 cancelled, 2005 refused.
 */
public interface LoginListener {
    void onLoginResult(int code);
}
