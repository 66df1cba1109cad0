package com.lannelix.liangchenbufu.vipmodule;

/**
 * 事件定义类
 *
 */
public class Event {
}
