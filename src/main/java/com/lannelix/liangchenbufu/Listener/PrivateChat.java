/*
 * Single-method callback that hands a pingTaiID to privateChat.
 */
package com.lannelix.liangchenbufu.Listener;

public interface PrivateChat {
    void privateChat(int pingTaiID);
}
