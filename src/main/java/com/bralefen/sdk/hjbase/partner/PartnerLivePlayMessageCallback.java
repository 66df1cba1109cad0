/*
 * Adds two channel hooks to the partner callback, one for live play and one for replay.
 */
package com.bralefen.sdk.hjbase.partner;

public interface PartnerLivePlayMessageCallback extends PartnerCustomMessageCallback {
    void onCreateLivePlayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel channel);

    void onCreateReplayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel channel);
}
