package com.bralefen.sdk.live.ui.fair;

/**
 * A level chosen on the fair view is the finished beauty level; the popup then closes.
 */
class FairViewListener implements FairView.FairListener {
    final FairPopupWindow popup;

    FairViewListener(FairPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onFairChanged(float progress) {
        if (popup.listener != null) {
            popup.listener.onProgressFinished(progress);
        }
        popup.dismiss();
    }
}
