package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Hands the level typed in its dialog to the choose dialog's callback, if one is set.
 */
class LevelSelectListener implements SecretLiveLevelDialog.OnSelectListener {
    final SecretLiveChooseDialog dialog;

    LevelSelectListener(SecretLiveChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(int level) {
        if (dialog.callBack != null) {
            dialog.callBack.selectLevel(level);
        }
    }
}
