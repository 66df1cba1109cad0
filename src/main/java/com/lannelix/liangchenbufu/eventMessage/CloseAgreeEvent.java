/*
 * Holds one message string, set by the constructor and publicly readable.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class CloseAgreeEvent {
    public String errorMsg;

    public CloseAgreeEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
