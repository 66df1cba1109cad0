/*
 * Empty class with no fields or methods; only its type matters.
 */
package com.lannelix.liangchenbufu.vipmodule.event;

public class ShoppingCarEventForOther {
}
