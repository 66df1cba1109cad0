package com.bralefen.sdk.hjbase.partner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Set by the partner app: gets the SDK's messages and may add its own view to an SDK screen.
 */
public interface PartnerCustomMessageCallback {
    void onGetSDKMessage(PartnerMessage partnerMessage);

    void onDestroyChannel();

    View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup);
}
