/*
 * Holds no fields; an instance means something only by type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UpdateJDorderEvent {
    public UpdateJDorderEvent() {
    }
}
