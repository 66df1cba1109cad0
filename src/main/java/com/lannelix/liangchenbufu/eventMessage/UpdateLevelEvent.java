/*
 * Holds no fields, so receivers can match on its type alone.
 */
package com.lannelix.liangchenbufu.eventMessage;

/**
 * 用来标记刷新升级页面数据
 */
public class UpdateLevelEvent {
    public UpdateLevelEvent() {
    }
}
