package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;

/**
 * The overlay asks the live screen to close (the partner's close message): the host is asked to
 * confirm that the live ends.
 */
class InteractListener implements BaseInteractFragment.InteractListener {
    final LiveActivity activity;

    InteractListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseInteract() {
        activity.showCloseDialog();
    }
}
