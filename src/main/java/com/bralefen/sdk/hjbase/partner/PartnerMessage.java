package com.bralefen.sdk.hjbase.partner;

/**
 * A message between the SDK and the partner app: a code and its payload.
 */
public class PartnerMessage {
    public int what;
    public Object msg;

    public PartnerMessage(int what, Object msg) {
        this.what = what;
        this.msg = msg;
    }
}
