package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Hands the ticket typed in its dialog to the choose dialog's callback, if one is set.
 */
class TicketSelectListener implements SecretLiveTicketDialog.OnSelectListener {
    final SecretLiveChooseDialog dialog;

    TicketSelectListener(SecretLiveChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(int ticket) {
        if (dialog.callBack != null) {
            dialog.callBack.selectTicket(ticket);
        }
    }
}
