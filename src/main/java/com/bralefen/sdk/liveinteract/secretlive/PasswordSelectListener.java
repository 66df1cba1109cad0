package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Hands the password typed in its dialog to the choose dialog's callback, if one is set.
 */
class PasswordSelectListener implements SecretLivePasswordDialog.OnSelectListener {
    final SecretLiveChooseDialog dialog;

    PasswordSelectListener(SecretLiveChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String password) {
        if (dialog.callBack != null) {
            dialog.callBack.selectPassword(password);
        }
    }
}
