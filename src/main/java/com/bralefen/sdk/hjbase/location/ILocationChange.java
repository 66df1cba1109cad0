package com.bralefen.sdk.hjbase.location;

/**
 * Told when the device's place (Location) has been looked up.
 */
public interface ILocationChange {
    void onChange();
}
