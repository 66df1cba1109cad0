package com.bralefen.sdk.hjbase.env;

/**
 * Fixed values the SDK sends to its server.
 */
public class AppConstants {
    /** Who is asking ("f"): the SDK inside a partner app. */
    public static final String ES_FROM = "sdk";
    /** Where a partner account comes from. */
    public static final String PARTNER_SOURCE = "partner";
}
