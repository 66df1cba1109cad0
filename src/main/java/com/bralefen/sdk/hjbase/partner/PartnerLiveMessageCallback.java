/*
 * Adds one hook to the partner callback: a channel with its opening info.
 */
package com.bralefen.sdk.hjbase.partner;

public interface PartnerLiveMessageCallback extends PartnerCustomMessageCallback {
    void onCreateLiveChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel channel);
}
