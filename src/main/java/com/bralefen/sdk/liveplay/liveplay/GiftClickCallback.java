/*
 * LoginCallback for the gift button. After sign-in it shows the fragment's gift view, but only
 * while the fragment is still added and the view exists. A failed sign-in shows a toast instead.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.user.login.LoginCallback;

/**
 * The gift button, once the viewer is signed in: the gift panel opens.
 */
class GiftClickCallback implements LoginCallback {
    final LiveplayInteractFragment fragment;

    GiftClickCallback(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(int from, String sn, String token, long expires, long uid) {
        if (fragment.isAdded() && fragment.mGiftView != null) {
            fragment.mGiftView.show();
        }
    }

    @Override
    public void onLoginFail(int errorno) {
        ToastUtils.showShort(fragment.getActivity(), R.string.hj_ui_login_failed);
    }
}
