/*
 * A follow click on the host card only tells the replay screen that the host is now followed, with
 * true on each click.
 */
package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;

/**
 * Following the host from the replay's host card.
 */
class ReplayHostFocusListener implements OnHostFocusClickListener {
    final ReplayInteractFragment fragment;

    ReplayHostFocusListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusClick(String uid) {
        fragment.followedChanged(true);
    }
}
