package com.bralefen.sdk.hjbase.location;

/**
 * The place of the device as last looked up (AMap): a city, empty until found.
 */
public class Location {
    static volatile String city = "";

    /** The place shown on a picture or video (the prepare screen). */
    public static String getPictureVideoLocation() {
        return city;
    }

    /** The place a live is published with. */
    public static String getLocation() {
        return city;
    }
}
