/*
 * Subclass of the shared input dialog that parses the host's typed ticket as an int and hands it
 * to the listener set with setOnSelectListener. TicketSelectListener is one such listener, and it
 * forwards the value to the choose dialog's callback.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;

import com.bralefen.sdk.live.R;

/**
 * Private live by ticket: the host types it.
 */
public class SecretLiveTicketDialog extends SecretLiveInputDialog {
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int ticket);
    }

    public SecretLiveTicketDialog(Context context) {
        super(context, R.string.hj_ui_live_secret_type_ticket, R.string.hj_ui_live_secret_ticket_hint, false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void deliver(String text) {
        if (listener != null) {
            int ticket;
            try {
                // Text like "abc", "" or "9999999999" throws and is dropped without a callback,
                // while "-5" parses and is delivered as -5.
                ticket = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            listener.onSelect(ticket);
        }
    }
}
