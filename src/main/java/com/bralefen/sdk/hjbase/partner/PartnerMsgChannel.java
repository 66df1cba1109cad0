package com.bralefen.sdk.hjbase.partner;

/**
 * The channel through which the partner app sends messages to one SDK screen.
 */
public abstract class PartnerMsgChannel {
    protected final long id;

    public PartnerMsgChannel(long id) {
        this.id = id;
    }

    public abstract void onPartnerMessage(PartnerMessage msg);
}
