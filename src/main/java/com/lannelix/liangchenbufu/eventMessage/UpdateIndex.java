/*
 * Holds no state; receivers can distinguish it only by type.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class UpdateIndex {
    public UpdateIndex() {
    }
}
