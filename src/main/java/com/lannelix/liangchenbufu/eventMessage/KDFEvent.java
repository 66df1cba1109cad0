/*
 * Holds no fields; an instance carries meaning only through its type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class KDFEvent {
    public KDFEvent() {
    }
}
