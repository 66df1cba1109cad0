/*
 * Carries no data; receivers can act only on its type.
 */
package com.lannelix.liangchenbufu.eventMessage;

/**
 * 用来通知收益首页刷新数据
 */
public class RefreshProfitEvent {
    public RefreshProfitEvent() {
    }
}
