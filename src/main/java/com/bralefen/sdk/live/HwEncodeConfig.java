package com.bralefen.sdk.live;

/**
 * How the host's stream is encoded and how the prepare screen looks; set by the partner app and
 * by PrepareLiveActivity (enabled: hardware encoding is used for the next live).
 */
public class HwEncodeConfig {
    public static boolean partnerEnabled = true;
    public static boolean cameraSupported = true;
    public static boolean enabled = false;
    /** Set by the partner app: the beauty and face effect buttons (hardware encoding only). */
    public static boolean beautyEnabled = true;
    public static boolean faceuEnabled = true;
    public static boolean hidePrepareUi = false;
    public static String liveTitle;
}
