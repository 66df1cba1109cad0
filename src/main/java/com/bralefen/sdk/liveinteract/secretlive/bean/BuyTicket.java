package com.bralefen.sdk.liveinteract.secretlive.bean;

/**
 * A bought ticket: the balance left.
 */
public class BuyTicket {
    public long balance;
}
