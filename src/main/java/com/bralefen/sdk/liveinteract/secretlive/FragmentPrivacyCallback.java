package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.hjbase.network.HttpError;

/**
 * The privacy view's outcome for its fragment: a passed check starts the live; closing (or
 * going back) leaves the screen; a refused check stays on the view, which shows why.
 */
class FragmentPrivacyCallback implements SecretLiveView.PrivacyLiveCallback {
    final SecretLiveFragment fragment;

    FragmentPrivacyCallback(SecretLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(String link, String feedid, String extra, String relateid) {
        fragment.notifyStartLive();
    }

    @Override
    public void onRequestError(HttpError error, int errno, String msg) {
    }

    @Override
    public void onBack() {
        onClose();
    }

    @Override
    public void onClose() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
