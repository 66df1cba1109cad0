/*
 * Carries one message string; the constructor sets it, and setMsg can replace it later.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class TixinEvent {
    private String msg;

    public TixinEvent(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
