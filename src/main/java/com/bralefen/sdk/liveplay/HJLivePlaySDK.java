package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;

/**
 * Settings of the watching and replay screens made by the partner app.
 */
public class HJLivePlaySDK {

    public static void setPartnerMessageCallback(PartnerLivePlayMessageCallback callback) {
        SDKCore.getInstance().mPartnerLivePlayMessageCallback = callback;
    }
}
