/*
 * Single-method callback that hands a pingTaiID to callPhone.
 */
package com.lannelix.liangchenbufu.Listener;

public interface CallPhone {
    void callPhone(int pingTaiID);
}
