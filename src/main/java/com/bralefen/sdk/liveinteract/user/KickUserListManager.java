package com.bralefen.sdk.liveinteract.user;

import java.util.HashSet;
import java.util.Set;

/**
 * The users the host has kicked out of the current live.
 */
public class KickUserListManager {
    private static final KickUserListManager INSTANCE = new KickUserListManager();
    private final Set<String> kicked = new HashSet<>();

    public static KickUserListManager getInstance() {
        return INSTANCE;
    }

    /** A new live starts with nobody kicked. */
    public void clear() {
        kicked.clear();
    }
}
