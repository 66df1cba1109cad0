package com.bralefen.sdk.liveinteract.gift.a;

/**
 * Told when a step of the gift panel ends: a result code and what it produced (may be null).
 */
public interface f {
    void complete(int code, Object data);
}
