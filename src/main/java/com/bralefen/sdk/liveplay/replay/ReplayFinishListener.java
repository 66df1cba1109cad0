package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveplay.finish.LiveFinishView;

/**
 * "Go to the square" on the replay's end screen closes the replay.
 */
class ReplayFinishListener implements LiveFinishView.FinishListener {
    final ReplayInteractFragment fragment;

    ReplayFinishListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoSquare() {
        fragment.notifyInvokeClose();
    }
}
