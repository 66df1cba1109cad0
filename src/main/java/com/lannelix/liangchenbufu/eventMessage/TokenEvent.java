/*
 * Has no fields; an instance conveys meaning only by its type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class TokenEvent {
    public TokenEvent() {
    }
}
