/*
 * Carries no data; an instance is distinguished only by its type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UpdateTyglEvent {
    public UpdateTyglEvent() {
    }
}
