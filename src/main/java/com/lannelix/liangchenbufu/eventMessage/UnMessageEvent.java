/*
 * Holds no data; only the type itself tells receivers anything.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UnMessageEvent {
    public UnMessageEvent() {
    }
}
