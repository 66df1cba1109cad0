/*
 * Host-card follow handler: it asks the SDK to follow the tapped uid, then right after that call
 * marks the host as followed in the fragment.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;
import com.bralefen.sdk.shell.HJSDK;

/**
 * Following the host from the live's host card.
 */
class HostFocusClickListener implements OnHostFocusClickListener {
    final LiveplayInteractFragment fragment;

    HostFocusClickListener(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusClick(String uid) {
        HJSDK.Favorite.followUser(fragment.getActivity(), uid);
        fragment.followedChanged(true);
    }
}
