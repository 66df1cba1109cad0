/*
 * Callback with one no-argument method, used to signal an event without passing data.
 */
package com.lannelix.liangchenbufu.callback;

public interface DialogCallBack {

    void onCallBack();
}
