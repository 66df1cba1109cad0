package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * A row of the receiver list: 1 a receiver (user), 2 the footer, 3 the header.
 */
public class PackageItem {
    public int type;
    public DialogPackageUser user;
}
