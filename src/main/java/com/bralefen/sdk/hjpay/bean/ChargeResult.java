package com.bralefen.sdk.hjpay.bean;

/**
 * Posted on the event bus when a charge (top-up) has ended.
 */
public class ChargeResult {
    public boolean success;
}
