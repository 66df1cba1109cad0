/*
 * Subclass of the shared input dialog that parses the host's typed text as an int level and passes
 * it to the listener set with setOnSelectListener. Text that is not a whole int is dropped.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;

import com.bralefen.sdk.live.R;

/**
 * Private live by level: the host types it.
 */
public class SecretLiveLevelDialog extends SecretLiveInputDialog {
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int level);
    }

    public SecretLiveLevelDialog(Context context) {
        super(context, R.string.hj_ui_live_secret_type_level, R.string.hj_ui_live_secret_level_hint, false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void deliver(String text) {
        if (listener != null) {
            int level;
            try {
                // Empty text, non-digits or a value beyond int range such as "3000000000" throws,
                // so nothing is delivered; "-3" parses and is passed on.
                level = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            listener.onSelect(level);
        }
    }
}
