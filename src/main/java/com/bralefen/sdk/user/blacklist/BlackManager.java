package com.bralefen.sdk.user.blacklist;

import java.util.HashSet;
import java.util.Set;

/**
 * The users the signed-in user has blocked, kept for this run (no database here): a new sign-in
 * starts from an empty list.
 */
public class BlackManager {
    private static final BlackManager INSTANCE = new BlackManager();
    private final Set<String> blocked = new HashSet<>();

    public static BlackManager getInstance() {
        return INSTANCE;
    }

    public void updateDatabaseBlackList() {
        blocked.clear();
    }
}
