package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.finish.LiveFinishView;

/**
 * "Go to the square" on the live's finish view closes the play screen.
 */
class FinishViewListener implements LiveFinishView.FinishListener {
    final LiveplayInteractFragment fragment;

    FinishViewListener(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoSquare() {
        fragment.notifyInvokeClose();
    }
}
