package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.hjbase.plugin.PluginProxy;
import com.bralefen.sdk.user.login.LoginCallback;

/**
 * The record button, once the viewer is signed in: the recorder plugin is made ready, then the
 * record view opens (PluginContinueCallback).
 */
class FragmentHolder implements LoginCallback {
    final LiveplayInteractFragment fragment;

    FragmentHolder(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(int from, String sn, String token, long expires, long uid) {
        PluginProxy.load(fragment.getActivity(), PluginProxy.RECORD, new PluginContinueCallback(this));
    }

    @Override
    public void onLoginFail(int errorno) {
    }
}
