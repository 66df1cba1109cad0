/*
 * Carries no data of its own; only its type is meaningful.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UpdataKouLinEvent {
    public UpdataKouLinEvent() {
    }
}
