/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.lannelix.liangchenbufu.entity;

public class BaseJavaData {
}
