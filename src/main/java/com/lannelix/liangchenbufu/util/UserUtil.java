package com.lannelix.liangchenbufu.util;

/**
 * 有关用户的工具类
 */

public class UserUtil {

}
