package com.bralefen.sdk.liveplay.ui.base;

import android.support.v4.app.FragmentActivity;

import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;

/**
 * Base of the live-play and replay screens: holds the room overlay and closes when it asks.
 */
public class PlayBaseActivity extends FragmentActivity implements BaseInteractFragment.InteractListener {
    protected BaseInteractFragment mInteractFragment;

    @Override
    public void onCloseInteract() {
        finish();
    }
}
