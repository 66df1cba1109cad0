/*
 * Declares an empty public class with no fields or methods.
 */
package com.lannelix.liangchenbufu.base;

public class UmengApp
{
}
