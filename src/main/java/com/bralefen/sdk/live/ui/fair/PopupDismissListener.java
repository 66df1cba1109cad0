package com.bralefen.sdk.live.ui.fair;

import android.widget.PopupWindow;

/**
 * A closed popup no longer closes itself later.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FairPopupWindow popup;

    PopupDismissListener(FairPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.handler.removeMessages(1);
    }
}
