package com.lannelix.liangchenbufu.vipmodule.event;

/**
 * Description:返回首页
 */

public class BackHomeEvent {
}
