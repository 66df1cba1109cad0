/*
 * Subclass of the shared input dialog that passes whatever text deliver receives, unchanged and
 * unparsed, to the listener set with setOnSelectListener. With no listener set, the text is simply
 * dropped.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;

import com.bralefen.sdk.live.R;

/**
 * Private live by password: the host types it.
 */
public class SecretLivePasswordDialog extends SecretLiveInputDialog {
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(String password);
    }

    public SecretLivePasswordDialog(Context context) {
        super(context, R.string.hj_ui_live_secret_type_password, R.string.hj_ui_live_secret_password_hint, true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void deliver(String text) {
        if (listener != null) {
            listener.onSelect(text);
        }
    }
}
