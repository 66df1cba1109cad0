package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

/**
 * Partner messages for a replay: code 1002 asks the replay to close; others are ignored.
 */
class ReplayPartnerChannel extends PartnerMsgChannel {
    final ReplayInteractFragment fragment;

    ReplayPartnerChannel(ReplayInteractFragment fragment, long feedid) {
        super(feedid);
        this.fragment = fragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        if (msg.what == 1002) {
            fragment.notifyInvokeClose();
        }
    }
}
