/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.lannelix.liangchenbufu.entity;

public class NewSqCodeEntity {
}
