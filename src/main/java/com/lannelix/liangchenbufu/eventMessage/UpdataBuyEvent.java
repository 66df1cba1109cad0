/*
 * Holds no fields; an instance signals only through its type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UpdataBuyEvent {
    public UpdataBuyEvent() {
    }
}
