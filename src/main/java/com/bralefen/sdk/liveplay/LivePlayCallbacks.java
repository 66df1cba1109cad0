package com.bralefen.sdk.liveplay;

/**
 * Set by the host app: decides whether the viewer may open a private live or replay.
 */
public class LivePlayCallbacks {
    public static Callbacks callbacks;

    public interface Callbacks {
        void onAuthority(int type, String relateId, AuthorityResult result);
    }

    public interface AuthorityResult {
        void onResult(boolean allowed);
    }
}
