package com.bralefen.sdk.liveinteract.chat;

/**
 * Told when the follow button of the host card is clicked.
 */
public interface OnHostFocusClickListener {
    void onFocusClick(String uid);
}
