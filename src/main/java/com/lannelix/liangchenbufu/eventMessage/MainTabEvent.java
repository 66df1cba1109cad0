package com.lannelix.liangchenbufu.eventMessage;

/**
 * Holds one int position, set by the constructor and publicly writable.
 */
public class MainTabEvent {
    public int position;
    public MainTabEvent(int position) {
        this.position = position;
    }
}
