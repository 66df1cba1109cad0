package com.bralefen.sdk.liveplay.detail.view;

/**
 * What an action view (a #tag# in a feed's text) hands its tap to: the tag without its '#'.
 */
public interface ActionTarget {
    void onActionSelected(String tag);
}
