package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import java.io.Serializable;

/**
 * One user who got a share of a red packet.
 */
public class DialogPackageUser implements Serializable {
    public String t_uid;
    public String nickname;
    public String avatar;
    public long amount;
}
