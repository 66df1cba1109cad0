/*
 * Empty type with no fields or methods; its instances carry no data.
 */
package com.lannelix.liangchenbufu.Bean;

public class MineBindBean {
}
