package com.bralefen.sdk.login;

/**
 * Closes the login dialog once the sign-in has been shown as done.
 */
class LoginSuccessRunnable implements Runnable {
    final LoginDialog dialog;

    LoginSuccessRunnable(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismissSafely();
    }
}
